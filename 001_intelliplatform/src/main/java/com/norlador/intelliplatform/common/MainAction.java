/*
 * Prepares the main page on init: it copies the IPResMenuVO records from the defaultService bean
 * into the ds_usermenu dataset, passing them through a configured menu filter when module.login is
 * on. It then sets the needChangePassword control when the signed-in user must change the
 * password, and finally calls the MainInitExtAdapter extension. ServiceException failures from the
 * menu query, the password check and the extension are logged and do not stop the page from
 * loading.
 */
package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.common.interfaces.IMenuFilter;
import com.norlador.intelliplatform.common.interfaces.IUserDetailsProvider;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.ext.common.service.MainInitExtAdapter;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Text;

import java.util.List;

/**
 * <p>File：MainAction.java</p>
 *
 * <p>Title: MainAction</p>
 *
 * <p>Description:Main方法
 * </p>
 *
 */
public class MainAction extends BaseAction {

    /**
     * Looked up once per action instance, when the field is initialized and before doInit runs.
     */
    MainInitExtAdapter mainInitExtAdapter = (MainInitExtAdapter) getBean("MainInitExtAdapter");

    @Override
    public void doInit(IInitContext context) {
        // Menus load first, but an empty or failed menu query only returns early from getMenu with
        // a warning, so the password flag and the extension still run.
        getMenu(context);
        if (needChangePassword()) {
            ((Text) context.getControl("needChangePassword")).setValue("true");
        }
        try {
            mainInitExtAdapter.mainInitExt();
        } catch (ServiceException e) {
            logger.error(e);
        }
    }

    private boolean needChangePassword() {
        IUserDetailsProvider userDetailsProvider = null;
        // Without module.login no provider is looked up and the method answers false.
        if (AppEnv.getInstance().getBooleanProp("module.login")){
            userDetailsProvider = (IUserDetailsProvider) ContextUtil.getBeanByBeanIdOrClass(AppEnv.getInstance().getSystemProp("provider.user.bean_id"), IUserDetailsProvider.class);
        }
        if (userDetailsProvider == null) {
            return false;
        }
        String loginid = (String) ContextUtil.get("loginId", "sessionContextHolder");
        try {
			return userDetailsProvider.needChangePassword(loginid);
		} catch (ServiceException e) {
			logger.error(e);
		};
		return false;
	}

    private void getMenu(IInitContext context){
        IDefaultService defaultService = (IDefaultService)getBean("defaultService");
        List menus = null;
        try {
			menus = defaultService.findAll_Hibernate_Object(IPResMenuVO.class);
		} catch (ServiceException e) {
			logger.error(e);
		}
        // A null list means the query threw. Both null and empty lists end the menu step here.
        if(menus==null||menus.isEmpty()){
        	hintWarnMessage("");
        	return;
        }

        IMenuFilter menuFilter = null;
        if (AppEnv.getInstance().getBooleanProp("module.login")){
            menuFilter= (IMenuFilter) ContextUtil.getBean(AppEnv.getInstance().getSystemProp("filter.menu.bean_id"));
        }
        Dataset menuDs = context.getDataset("ds_usermenu");
        // Without a filter bean every menu row is shown, whether module.login is off or the lookup
        // gave null.
        if(menuFilter!=null){
        	BeanUtil.listToDataset(menuFilter.doFilter(menus), menuDs);
        }else{
        	logger.warn("No menu filter was set. All menu will show.");
        	BeanUtil.listToDataset(menus, menuDs);
        }
        // The list is cleared only after its rows have been copied into the dataset.
        menus.clear();
        menus = null;
    }

}

/*
 * Backs the menu maintenance page: doInit fills the Dataset_Menu dataset with one page of menu
 * records, saveData hands the page's new and changed rows and an id list to the menu service in
 * one batch commit, writes an audit entry and reloads the dataset, and hasRelation tells the page
 * whether a menu may be deleted. Services are looked up as beans inside each method, so the action
 * keeps no state between requests.
 */
package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.startup.BaseEnv;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.auditlog.service.IAuditLogService;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 菜单维护功能的Action. 提供了对菜单的添加/删除/修改的维护.
 * 使用方式: 在View中已经预先拖放了一个Dataset_Menu的Dataset.
 */
public class MenuMaintainAction extends BaseAction
{

    public MenuMaintainAction()
    {
    }

    /**
     * 初始化加载页面Dataset数据
     * @param context IInitContext
     */
    public void doInit(IInitContext context)
    {
        IDefaultService defaultService = (IDefaultService) getBean("defaultService");
        try
        {
            Dataset ds = context.getDataset("Dataset_Menu");
            // A view without Dataset_Menu gets neither data nor an error.
            if (ds == null)
            {
                return;
            }
            // The result array holds the page's list at index 0 and an Integer count at index 1;
            // both go to the dataset together.
            Object[] rs = defaultService.find_Hibernate_ComposedHQL("from IPResMenuVO",
                    null,
                    null,
                    null, 0, ds.getPageSize(), true, "sequenceId", null, null);
            List queryList = (List) rs[0];
            int currentTotalSize = ((Integer) rs[1]).intValue();
            IntelliWebUtil.listToDataset(queryList, currentTotalSize, ds);
        }
        catch (ServiceException e)
        {
            logger.error(e);
            // Query failures send the user to the error page rather than leaving an empty grid.
            toErrorPage(e, context);
        }
    } // end of doInit method

    /**
     * 保存页面数据到表里
     * @param context IActionContext
     */
    public void saveData(IActionContext context)
    {

        Dataset ds = context.getDataset("Dataset_Menu");
        try
        {
            // The map splits the dataset's changes into the insertBeanList, updateBeanList and
            // IdList entries read below. A null map ends the save without any message.
            Map m = IntelliWebUtil.datasetToObjectList(ds, "menuky", IPResMenuVO.class);
            if (m == null)
            {
                return;
            }
            IMenuService menuService = (IMenuService) getBean("menuService");

            List insertBeans = (List) m.get("insertBeanList");
            if (insertBeans != null)
            {
                // Each new row's code is looked up in the database before anything is written; the
                // first code already present shows the duplicate hint and returns, so nothing from
                // the batch is committed.
                Iterator it = insertBeans.iterator();
                while (it.hasNext())
                {
                    IPResMenuVO vo = (IPResMenuVO) it.next();
                    String menuCode = vo.getMenuCode();
                    IPResMenuVO sameMenuVO = menuService.getMenuByMenuCode(menuCode);
                    if (sameMenuVO == null)
                    {} else
                    {
                        hintErrorMessage("菜单编码重复!");
                        return;
                    }
                }
            }
            List updateBeans = (List) m.get("updateBeanList");
            String idList = (String) m.get("IdList");
            // The audit entry and the reload below run only if this commit returns without
            // throwing.
            menuService.batchCommit(insertBeans, updateBeans, idList);
            // The operator id is read from the session context holder under "loginId", passed
            // twice to the log along with the client's remote address.
            String userID = (String) ContextUtil.get("loginId", "sessionContextHolder");
            // 保存修改日志 begin
            IAuditLogService logService = (IAuditLogService) getBean("auditLogService");
            logService.saveLog("sm_mu",
                    "07",
                    PropertyMgr.getPropertyByKey("I_BASE_0000"),
                    userID,
                    userID,
                    context.getRequest().getRemoteAddr());
            // 保存修改日志 end
            IDefaultService defaultService = (IDefaultService) getBean("defaultService");
            try
            {
                // The grid is cleared and refilled with every menu, using the list size as the
                // total; a failure here only shows a hint, because the commit has already
                // happened.
                ds.clear();
                List menus = defaultService.findAll_Hibernate_Object(IPResMenuVO.class);
                IntelliWebUtil.listToDataset(menus, menus.size(), ds);
            } catch (ServiceException e)
            {
                logger.error(e);
                hintErrorMessage("");
            }
        } catch (CommonException e)
        {
            logger.error(e);
            hintErrorMessage("");
        } catch (ServiceException e)
        {
            logger.error(e);
            hintErrorMessage("");
        } catch (Exception e)
        {
            logger.error(e);
            // The cause is matched by class name, so only Hibernate's ConstraintViolationException
            // itself, not a subclass, gets the E_APP_11001 message; anything else shows the
            // message whose key is in the msg.baseaction.error.code system property.
            if (e.getCause() != null
                    && "org.hibernate.exception.ConstraintViolationException".equals(e.getCause().getClass().getName()))
                showInfoMessage("E_APP_11001");
            else
            {
                String msgKy = BaseEnv.getInstance().getSystemProps().getProperty("msg.baseaction.error.code");
                SysMessage sm = new SysMessage(msgKy);
                hintErrorMessage(sm.getMsgInfo());
            }
        }
    } // end of saveData method

    /**
     * 保存数据前检查菜单是否与下级菜单/功能关联.
     * Command参数情况如下.<ul>
     * 输入：<ul>
     * ① menuCode：需要检查是否有关系的菜单编码。</ul>
     * 输出：<ul>
     * ① result：是否有关系（true：有关系，不能删除，false：无关系，能删除）</ul>
     * 其它：<ul>正确执行后只会向Command添加参数，不会报错。</ul><p>
     * @param context IActionContext 
     */
    public void hasRelation(IActionContext context)
    {
        try
        {
            // A missing menuCode answers "false", and the result is always the string "true" or
            // "false"; on a ServiceException no result is added and an error is shown instead.
            String menuCode = context.getCommandParameterValue("menuCode");
            if (menuCode != null)
            {
                IMenuService menuService = (IMenuService) ContextUtil.getBean("menuService");
                boolean result = menuService.hasRelation(menuCode);
                String resultStr = "false";
                if (result)
                    resultStr = "true";
                context.addCommandParameter("result", resultStr);
            } else
            {
                context.addCommandParameter("result", "false");
            }
        } catch (ServiceException e)
        {
            logger.error(e.getXMLStackTraceString(e));
            showErrorMessage(e);
        }
    } // end hasRelation
} // end of class

/*
 * Fills the "Dataset_URL" dataset of the URL lookup window with every stored URL row in one load,
 * with no paging or filter. A service failure is logged and sends the request to the error page.
 */
package com.norlador.intelliplatform.common.url;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;

import java.util.List;

/**
 * url查询界面处理类
 */
public class UrlSubWinAction extends BaseAction {

	public void doInit(IInitContext context) {
		IDefaultService defaultService = (IDefaultService) getBean("defaultService");
		Dataset ds = context.getDataset("Dataset_URL");
		try {
			List urlList = defaultService.findAll_Hibernate_Object(IPResUrlVO.class);
			IntelliWebUtil.listToDataset(urlList, urlList.size(), ds);
		} catch (ServiceException e) {
			logger.error(e);
			toErrorPage(e, context);
		}
	}
}

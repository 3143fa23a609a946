/*
 * Backs the URL maintenance screen by filling and saving the "Dataset_URL" dataset. doInit loads
 * the first page ordered by urlCode. reloadDefaultUrl scans the web root for .jsp files, has the
 * URL service register them, and then reloads the dataset. submit splits the edited dataset into
 * insert, update and delete lists, rejects any insert whose code is already stored, commits all
 * three lists in one service call, writes an audit entry and refreshes through loadData. loadData
 * and queryData both run commonQuery, which builds a filtered, paged HQL query from the screen's
 * text fields.
 */
package com.norlador.intelliplatform.common.url;

import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.auditlog.service.IAuditLogService;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * url维护界面处理类
 */
public class UrlMaintainAction extends BaseAction {

	public void doInit(IInitContext context) {
		Dataset ds = context.getDataset("Dataset_URL");
		IDefaultService defaultService = (IDefaultService) getBean("defaultService");
		try {
			// Offset 0 with the dataset's page size fetches only the first page, ordered by
			// urlCode. The true flag asks for a row count, which comes back in rs[1] next to the
			// rows in rs[0].
			Object[] rs = defaultService.find_Hibernate_ComposedHQL(
					"from IPResUrlVO", null, null, null, 0,
					ds.getPageSize(), true, "urlCode", null, null);
			List queryList = (List) rs[0];
			int currentTotalSize = ((Integer) rs[1]).intValue();
			
			IntelliWebUtil.listToDataset(queryList,queryList.size(), ds);
			// The total is set separately so that paging reflects every row in the table and not
			// just the page loaded.
			ds.setTotalSize(currentTotalSize);
		} catch (ServiceException e) {
			logger.error(e);
			toErrorPage(e, context);
		}
	}

	/**
	 * 重新加载默认的URL
	 * @param context
	 */
	public void reloadDefaultUrl(IActionContext context) {
		Dataset ds = context.getDataset("Dataset_URL");
		IUrlService urlService = (IUrlService) getBean("urlService");
		try {
			String rootPath = null;
			rootPath = context.getRequest().getSession().getServletContext()
					.getRealPath("/");
			// The pattern is matched against each full file path, so every .jsp under the web root
			// is listed. updateUrlData then adds rows for URLs not yet stored and fills in empty
			// names.
			urlService.updateUrlData(rootPath, urlService.listUrls(rootPath,
					".*\\.jsp"));

		} catch (ServiceException e) {
			logger.error(e);
			showErrorMessage(e);
		}

		// This reload runs even when the scan above failed, so the dataset always shows what the
		// table currently holds.
		IDefaultService defaultService = (IDefaultService) getBean("defaultService");
		try {
			List urlList = defaultService.findAll_Hibernate_Object(IPResUrlVO.class);
			// Math.min keeps subList in range when there are fewer rows than a page. For example,
			// a page size of 20 with 7 rows gives subList(0, 7), and 7 is passed as the total.
			IntelliWebUtil.listToDataset(urlList.subList(0, Math.min(ds.getPageSize(), urlList.size())),urlList.size(), ds);
			
		} catch (ServiceException e) {
			logger.error(e);
			showErrorMessage(e);
		}

	}

	/**
	 * 提交URL数据
	 * @param context
	 */
	public void submit(IActionContext context) {
		Dataset ds = context.getDataset("Dataset_URL");
		IUrlService urlService = (IUrlService) getBean("urlService");
		try {
			Map resultMap = IntelliWebUtil.datasetToObjectListNew(ds, IPResUrlVO.class);
			List insertBeans = (List) resultMap.get("insertBeanList");
			//新增前检查编码重复
			if (null != insertBeans) {
				for (Iterator it = insertBeans.iterator(); it.hasNext();) {
					IPResUrlVO vo = (IPResUrlVO) it.next();
					String urlCode = vo .getUrlCode();
					IPResUrlVO sameUrlVO = urlService.getUrlByUrlCode(urlCode);
					if (null != sameUrlVO) {
						hintErrorMessage("URL编码重复!");
						return;
					}
				}
			}
			List updateBeans = (List) resultMap.get("updateBeanList");
			List delBeans = (List) resultMap.get("deleteBeanList");
			
			// batchCommit handles inserts, then updates, then deletes, and any of the three lists
			// may be null.
			urlService.batchCommit(insertBeans, updateBeans, delBeans);
			//记录审计日志
			String userID = (String) ContextUtil.get("loginId", "sessionContextHolder");
			IAuditLogService logService = (IAuditLogService) getBean("auditLogService");
			// The audit entry records the login id from the session context and the client's
			// remote address.
			logService.saveLog("sm_url", "07",
					PropertyMgr.getPropertyByKey("I_BASE_0000"), userID,
					userID, context.getRequest().getRemoteAddr());
			// loadData passes false to commonQuery, so the refreshed list stays on the current
			// page.
			loadData(context);
		} catch (CommonException e) {
			logger.error(e);
			hintErrorMessage(e.getTip());
		} catch (ServiceException e) {
			logger.error(e);
			hintErrorMessage(e.getTip());
		}
	}

	/**
	 * 列表信息加载命令
	 * @param context
	 */
	public void loadData(IActionContext context) {
		Dataset dataset = context.getDataset("Dataset_URL");
		if (dataset != null) {
			commonQuery(context, false);
		}
	}

	/**
	 * 查询数据命令
	 * @param context
	 */
	public void queryData(IActionContext context) {
		// Passing true resets the dataset to page 1, so a new filter always starts from the first
		// page.
		commonQuery(context, true);
	}

	/**
	 * 检查URL是否与其它资源有关联
	 * @param context
	 */
	public void hasRelation(IActionContext context) {
		try {
			String urlCode = context.getCommandParameterValue("urlCode");
			IUrlService urlService = (IUrlService) ContextUtil.getBean("urlService");
			boolean result = urlService.hasRelation(urlCode);
			String resultStr = "false";
			if (result) {
				resultStr = "true";
			}
			// The outcome goes back to the page as the string "true" or "false" under the
			// parameter "result".
			context.addCommandParameter("result", resultStr);
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			showErrorMessage(e);
		}
	}

	/**
	 * 通用查询数据处理方法
	 * @param context
	 * @param customAction
	 */
	private void commonQuery(IActionContext context, boolean customAction) {
		try {
			Dataset dataset = context.getDataset("Dataset_URL");
			if (dataset == null) {
				return;
			}
			IDefaultService defaultService = (IDefaultService) ContextUtil.getBean("defaultService");

			String code = context.getElementValue("Text_code");//编码
			String name = context.getElementValue("Text_name");//名称
			String url = context.getElementValue("Text_url");//URL

			if (customAction) {
				dataset.setPageNo(1);
			}

			HqlWrapper hqlWrapper = new HqlWrapper();
			// The wrapper is seeded from the dataset, and the offset, page size and count flag
			// read below come from it.
			IntelliWebUtil.initWrapper(hqlWrapper, dataset);

			hqlWrapper.setHql("from IPResUrlVO ");
			hqlWrapper.setOrderBy("urlCode");
			// Each non-blank field adds a condition with the pattern "%value%" on its property.
			// Blank fields add nothing, so an empty form lists every row.
			if (code != null && !"".equals(code.trim())) {
				hqlWrapper.setCondition("urlCode", "%value%", code);
			}
			if (url != null && !"".equals(url.trim())) {
				hqlWrapper.setCondition("url", "%value%", url);
			}
			if (name != null && !"".equals(name.trim())) {
				hqlWrapper.setCondition("urlName", "%value%", name);
			}

			String hql = hqlWrapper.getHql();
			String[] propertyNames = StringUtil.listToStrArray(hqlWrapper
					.getPropertyNames());
			String[] operators = StringUtil.listToStrArray(hqlWrapper
					.getOperators());
			List valuesList = hqlWrapper.getValues();
			// values stays null when no condition was added, rather than becoming an empty array.
			Object[] values = null;
			if (valuesList != null && valuesList.size() != 0)
				values = valuesList.toArray();
			int offset = hqlWrapper.getOffset();
			int size = hqlWrapper.getPageSize();
			boolean isTotalSize = hqlWrapper.isCountTotalSize();
			String orderBy = hqlWrapper.getOrderBy();
			String groupBy = hqlWrapper.getGroupBy();
			String otherCause = hqlWrapper.getOtherHql();
			Object[] queryResult = defaultService.find_Hibernate_ComposedHQL(hql,
					propertyNames, operators, values, offset, size, isTotalSize,
					orderBy, groupBy, otherCause);
			List queryList = (List) queryResult[0];
			int currentTotalSize = ((Integer) queryResult[1]).intValue();
			// rs-style result: queryResult[0] holds the page rows and queryResult[1] the total row
			// count.
			BeanUtil.listToDataset(queryList, dataset, false);
			dataset.setTotalSize(currentTotalSize);
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			showErrorMessage(e);
		}
	}

}

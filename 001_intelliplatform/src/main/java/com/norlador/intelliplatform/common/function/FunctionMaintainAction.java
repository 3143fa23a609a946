/*
 * Maintains function records through the page dataset "Dataset_Func". doInit fills it with every
 * function; submit splits the dataset's changed rows into insert, update and delete lists, rejects
 * the submit if a new function code already exists, commits the lists in one batch call, writes an
 * audit entry and reloads the current page. loadData and queryData share commonQuery, which builds
 * a paged HQL query over IPResFunctionVO from the code and name text fields, and hasRelation
 * answers a client call about one function code.
 */
package com.norlador.intelliplatform.common.function;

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
import com.norlador.intelliplatform.common.vo.IPResFunctionVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FunctionMaintainAction extends BaseAction {
	public FunctionMaintainAction() {
	}

	@Override
	public void doInit(IInitContext context) {
		IFunctionService funcService = (IFunctionService) getBean(IFunctionService.BEAN_ID);
		Dataset ds = context.getDataset("Dataset_Func");
		try {
			List functionList = funcService.getAllFunctions();
			// The whole list's size is passed as the count, since getAllFunctions loads every
			// function at once.
			IntelliWebUtil.listToDataset(functionList, functionList.size(), ds);
		} catch (ServiceException e) {
			toErrorPage(e, context);
		}
	}

	public void submit(IActionContext context) {
		IFunctionService funcService = (IFunctionService) getBean(IFunctionService.BEAN_ID);
		Dataset ds = context.getDataset("Dataset_Func");
		try {
			Map dataMap = IntelliWebUtil.datasetToObjectListNew(ds, IPResFunctionVO.class);
			List insertBeans = (List) dataMap.get("insertBeanList");
			// The insert list is null when no rows were added; the check is then skipped and the
			// null list is still handed to batchCommit.
			if (insertBeans != null) {
				Iterator it = insertBeans.iterator();
				while (it.hasNext()) {
					IPResFunctionVO vo = (IPResFunctionVO) it.next();
					// 若有重复则报错
					String funcCode = vo.getFunctionCode();
					// Each new code is looked up among stored functions; the first match returns
					// before batchCommit, so none of this submit's updates or deletes are applied
					// either.
					IPResFunctionVO samefuncVO = funcService.getFuncByFuncCode(funcCode);
					if (samefuncVO != null) {
						hintErrorMessage("功能编码重复!");
						return;
					}
				}
			}
			List updateBeans = (List) dataMap.get("updateBeanList");
			List delBeans = (List) dataMap.get("deleteBeanList");
			funcService.batchCommit(insertBeans, updateBeans, delBeans);
			// 记录日志
			String userID = (String) ContextUtil.get("loginId", "sessionContextHolder");
			IAuditLogService logService = (IAuditLogService) getBean("auditLogService");
			logService.saveLog("sm_fu", "07", PropertyMgr.getPropertyByKey("I_BASE_0000"), userID, userID, context.getRequest().getRemoteAddr());
			// Reloading goes through commonQuery without resetting the page, so the user stays on
			// the page being edited.
			loadData(context);
		} catch (CommonException e) {
			logger.error(e);
			hintErrorMessage("");
		} catch (ServiceException e) {
			logger.error(e);
			hintErrorMessage("");
		}

	}

	public void loadData(IActionContext context) {
		Dataset dataset = context.getDataset("Dataset_Func");
		if (dataset != null) {
			commonQuery(context, false);
		}
	}

	public void queryData(IActionContext context) {
		commonQuery(context, true);
	}

	public void hasRelation(IActionContext context) {
		try {
			String funcCode = context.getCommandParameterValue("funcCode");
			IFunctionService funcService = (IFunctionService) ContextUtil.getBean(IFunctionService.BEAN_ID);
			boolean result = funcService.hasRelation(funcCode);
			// The boolean is returned as the text "true" or "false" in the "result" command
			// parameter.
			String resultStr = "false";
			if(result){
				resultStr = "true";
			}
			context.addCommandParameter("result", resultStr);
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			showErrorMessage(e);
		}
	}

	/**
	 * 通用查询方法
	 * 
	 * @param context
	 */
	private void commonQuery(IActionContext context, boolean customAction) {
		try {
			Dataset dataset = context.getDataset("Dataset_Func");
			if (dataset == null)
				return;
			IDefaultService defaultService = (IDefaultService) ContextUtil.getBean("defaultService");
			String name = context.getElementValue("Text_name");
			String code = context.getElementValue("Text_code");
			// Only an explicit query starts again at page 1, so a changed filter does not land on
			// a page beyond its results; reloads keep the page number.
			if (customAction) {
				dataset.setPageNo(1);
			}
			HqlWrapper hqlWrapper = new HqlWrapper();
			IntelliWebUtil.initWrapper(hqlWrapper, dataset);
			hqlWrapper.setHql("from IPResFunctionVO ");

			// Blank or whitespace-only inputs add no condition, though a non-blank value is passed
			// untrimmed.
			if (code != null && !"".equals(code.trim())) {
				hqlWrapper.setCondition("functionCode", "%value%", code);
			}
			if (name != null && !"".equals(name.trim())) {
				hqlWrapper.setCondition("functionName", "%value%", name);
			}
			String hql = hqlWrapper.getHql();
			String[] propertyNames = StringUtil.listToStrArray(hqlWrapper.getPropertyNames());
			String[] operators = StringUtil.listToStrArray(hqlWrapper.getOperators());
			List valuesList = hqlWrapper.getValues();
			Object[] values = (valuesList == null || valuesList.size() == 0) ? null : valuesList.toArray();
			int offset = hqlWrapper.getOffset();
			int size = hqlWrapper.getPageSize();
			boolean isTotalSize = hqlWrapper.isCountTotalSize();
			String orderBy = hqlWrapper.getOrderBy();
			String groupBy = hqlWrapper.getGroupBy();
			String otherCause = hqlWrapper.getOtherHql();
			Object[] rs = defaultService.find_Hibernate_ComposedHQL(hql, propertyNames, operators, values, offset, size, isTotalSize, orderBy, groupBy, otherCause);
			// Slot 0 holds the matching rows and slot 1 the total match count as an Integer; that
			// total, not the page's row count, drives the dataset's paging.
			List queryList = (List) rs[0];
			int currentTotalSize = ((Integer) rs[1]).intValue();
			BeanUtil.listToDataset(queryList, dataset, false);
			dataset.setTotalSize(currentTotalSize);
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			toErrorPage(e, context);
		}
	}
}

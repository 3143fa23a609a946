/*
 * Web action handlers for a paged audit-log grid bound to the "Dataset_IpAuditLog" dataset. doInit
 * fills the first page from the audit-log service. queryData and loadData both go through
 * commonQuery, which turns the page's text fields into filter conditions and runs a paged composed
 * HQL query through the default service. saveData turns grid edits into insert/update/delete lists
 * keyed by "auditlogky" and reports the counts, while delQueryData deletes rows matching the same
 * filters. getKey returns a fresh UUID to the page as a command parameter, and service errors are
 * logged and shown as hints, messages or an error page rather than rethrown.
 */
package com.norlador.intelliplatform.common.auditlog.web;

import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.common.tools.servertime.IServerTime;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.auditlog.service.IAuditLogService;
import com.norlador.intelliplatform.common.vo.IPAuditLogVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Parameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IpAuditLogAction extends BaseAction{
	/**
	 * Service beans are fetched once when the action is constructed and shared by every handler
	 * below.
	 */
	IAuditLogService ipAuditLogService = (IAuditLogService)getBean("auditLogService");
	IKeyGen keyGenService = (IKeyGen)getBean("keyGen");
	IServerTime serverTime = (IServerTime)getBean("serverTime");
	
	public void doInit(IInitContext context){
		try {
			Dataset dataset = context.getDataset("Dataset_IpAuditLog");
			if (dataset == null) {
				return;
			}
			int pageSize = dataset.getPageSize();
			// The service returns a two-element array: the first page's row list and the total row
			// count, which is set on the dataset so the grid can page.
			Object[] result = ipAuditLogService.getAll(pageSize);
			BeanUtil.listToDataset((List)result[0],dataset,false);
			dataset.setTotalSize((Integer)result[1]);
			
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			showErrorMessage(e);
		}
	}
	
	public void saveData(IActionContext context){
		Dataset dataset = context.getDataset("Dataset_IpAuditLog");
		// Nothing is converted or saved when the dataset change check fails.
		if (!IntelliWebUtil.validateDatasetChange(this,dataset,"Dataset_IpAuditLog")) {
			return;
		}
		try {
			Map objectList = IntelliWebUtil.datasetToObjectList(dataset,"auditlogky",IPAuditLogVO.class);
			// The three counts come back in insert, update, delete order and feed the success
			// message in that order.
			Integer[] count = ipAuditLogService.saveData(objectList);
			hintInfoMessage(IntelliWebUtil.getSubmitSuccessInfo(count[0],count[1],count[2]));
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			hintErrorMessage(e.getTip());  
		} catch (CommonException e) {
			logger.error(e.getXMLStackTraceString(e));
			hintErrorMessage(e.getTip());  
		}

	}
	
	public void delQueryData(IActionContext context){
		try {
			String operCode = context.getElementValue("Text_opCode");
			String operName = context.getElementValue("Text_opName");
			String ipAddr = context.getElementValue("Text_ipAddr");
			String bizType = context.getElementValue("Text_bizType");
			String logType = context.getElementValue("Text_logType");
			String logInfo = context.getElementValue("Text_logInfo");
			String sLogDatetime = context.getElementValue("Text_slogTime");
			String eLogDatetime = context.getElementValue("Text_elogTime");
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
			// Strict parsing rejects impossible values such as month 13 instead of rolling them
			// into a later date.
			df1.setLenient(false);
    		// The delete call takes its bounds as text, so parsed dates are reformatted to this
    		// pattern before being passed on.
    		SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Empty input, or the literal text "null" from the page, means no start bound. A date
			// not in yyyyMMdd form shows an error and nothing is deleted.
			if(sLogDatetime != null && !sLogDatetime.equals("") && !sLogDatetime.equalsIgnoreCase("null")){
    			try {
        				Date sDate =  df1.parse(sLogDatetime);
        				sLogDatetime = df2.format(sDate);
					} catch (ParseException e) {
						e.printStackTrace();
						hintErrorMessage(new SysMessage("E_BASE_0004", new Object[] { sLogDatetime }).getMsgInfo());
						return;
					}
    		}
			if(eLogDatetime != null && !eLogDatetime.equals("") && !eLogDatetime.equalsIgnoreCase("null")){
    			try {
        				Date eDate =  df1.parse(eLogDatetime);
        				//加上23小时59分钟59秒，取到当天最后一秒
        				eDate = new Date(eDate.getTime() + 23*60*60*1000 + 59*60*1000 + 59*1000);
        				eLogDatetime = df2.format(eDate);
					} catch (ParseException e) {
						e.printStackTrace();
						hintErrorMessage(new SysMessage("E_BASE_0004", new Object[] { eLogDatetime }).getMsgInfo());
						return;
					}
    		}	
			// Only the two date bounds are rewritten; the other filter values reach the service
			// exactly as read from the page.
			ipAuditLogService.deleteByQuery(operCode, operName, ipAddr, bizType, logType, logInfo, sLogDatetime, eLogDatetime);
			
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			hintErrorMessage(e.getTip());  
		}
	}
	
	public void queryData(IActionContext context){
		// Passing true resets the grid to page 1, so a new search never starts on a page past the
		// end of the new result.
		commonQuery(context,true);
	}
	
	private void commonQuery(IActionContext context,boolean customAction){
		try {
			Dataset dataset = context.getDataset("Dataset_IpAuditLog");
			if (dataset == null) {
				return;
			}
			IDefaultService defaultService = (IDefaultService)ContextUtil.getBean("defaultService");
			String operCode = context.getElementValue("Text_opCode");
			String operName = context.getElementValue("Text_opName");
			String ipAddr = context.getElementValue("Text_ipAddr");
			String bizType = context.getElementValue("Text_bizType");
			String logType = context.getElementValue("Text_logType");
			String logInfo = context.getElementValue("Text_logInfo");
			String sLogDatetime = context.getElementValue("Text_slogTime");
			String eLogDatetime = context.getElementValue("Text_elogTime");
			int pageSize = dataset.getPageSize(); //获取每页行数
			if(customAction){//如果来自自定义动作
				dataset.setPageNo(1);
			}
			// Example: page 3 with 20 rows per page gives offset (3-1)*20 = 40, the first row of
			// that page.
			int offset = (dataset.getPageNo()-1) * pageSize; //获取第几行开始
			HqlWrapper hqlWrapper = new HqlWrapper();
			IntelliWebUtil.initWrapper(hqlWrapper, dataset);//初始化hqlWrapper并设置排序

			hqlWrapper.setHql("from IPAuditLogVO");
			// The "%value%" pattern gives a contains match for code, name, IP and info text, while
			// business type and log type need an exact "=" match.
			hqlWrapper.setCondition("opCode", "%value%", operCode);
			hqlWrapper.setCondition("opName", "%value%", operName);
			hqlWrapper.setCondition("ipAddr", "%value%", ipAddr);
			hqlWrapper.setCondition("bizType", "=", bizType);
			hqlWrapper.setCondition("logType", "=", logType);
			hqlWrapper.setCondition("logInfo", "%value%", logInfo);
			// This format is left lenient, and a parse failure here is only printed, so an
			// unreadable date drops that bound instead of stopping the query.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			if(sLogDatetime != null && !sLogDatetime.equals("") && !sLogDatetime.equalsIgnoreCase("null")){
    			try {
        				Date sDate =  df.parse(sLogDatetime);
        				hqlWrapper.setCondition("logTime", ">=", sDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
    		}
			if(eLogDatetime != null && !eLogDatetime.equals("") && !eLogDatetime.equalsIgnoreCase("null")){
    			try {
        				Date eDate =  df.parse(eLogDatetime);
        				// Same end-of-day shift as in delQueryData, but the bound stays a Date and
        				// is compared with "<=".
        				eDate = new Date(eDate.getTime() + 23*60*60*1000 + 59*60*1000 + 59*1000);
        				hqlWrapper.setCondition("logTime", "<=", eDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
    		}	
			String hql = hqlWrapper.getHql();
			
			String[] propertyNames = StringUtil.listToStrArray(hqlWrapper.getPropertyNames());
			String[] operators = StringUtil.listToStrArray(hqlWrapper.getOperators());
			
			List valuesList = hqlWrapper.getValues();
			Object[] values = null;
			// Values stay null when no conditions were collected.
			if(valuesList != null && valuesList.size() != 0){
				values = valuesList.toArray();
			}
			
			boolean isTotalSize = hqlWrapper.isCountTotalSize();
			
			String orderBy = hqlWrapper.getOrderBy();
			String groupBy = hqlWrapper.getGroupBy();
			String otherCause = hqlWrapper.getOtherHql();
			// Result holds the page rows at index 0 and the total count as an Integer at index 1.
			Object[] rs = defaultService.find_Hibernate_ComposedHQL(hql,
			  							 propertyNames,
			  							 operators,
			  							 values,
			  						    offset,
										pageSize,
										isTotalSize,
										orderBy,
										groupBy,
										otherCause);
			List queryList = (List)rs[0];
			int currentTotalSize = ((Integer)rs[1]).intValue();
			
			BeanUtil.listToDataset(queryList,dataset,false);
			dataset.setTotalSize(currentTotalSize);
			
		} catch (ServiceException e) {
			logger.error(e.getXMLStackTraceString(e));
			// Query failures go to the error page, unlike the other handlers, which show a hint.
			toErrorPage(e, context);
		}
	}
	
	public void getKey(IActionContext context) {
		String id = "";
		try {
			// The key is handed back to the page as a string parameter named "key".
			id = keyGenService.getUUIDKey(); 
			Parameter parameter = new Parameter();
			parameter.setName("key");
			parameter.setValue(id);
			parameter.setDataType("string");
			context.addCommandParameter(parameter);
		} catch (CommonException e) {
			showErrorMessage(e);
			hintErrorMessage(e.getTip());
		}
	}
	
	public void loadData(IActionContext context){
		// Passing false keeps the dataset's current page number, so paging requests load the page
		// the grid asked for.
		commonQuery(context,false);
	}

}

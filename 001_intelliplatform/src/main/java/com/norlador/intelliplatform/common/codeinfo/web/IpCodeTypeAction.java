/*
 * Backs a maintenance page for code types held in Dataset_IpCodeType. doInit fills the dataset
 * through the code-type service. queryData and loadData share commonQuery, which turns three
 * filter fields into substring conditions and runs one page of the query through the default
 * service. saveData sends the dataset's changes to the service and turns a database constraint
 * failure into a specific application message. getKey hands the page a newly generated UUID for a
 * new row's key.
 */
package com.norlador.intelliplatform.common.codeinfo.web;

import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeTypeService;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Parameter;

import java.util.List;
import java.util.Map;

/**
 *@ClassName: IpCodeTypeAction
 *@Desct:码表类型表action
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class IpCodeTypeAction extends BaseAction {
   
	// Both services are fetched by bean name in field initialisers, when the action instance is
	// constructed.
	IIpCodeTypeService ipCodeTypeService = (IIpCodeTypeService) getBean("IpCodeTypeService");
    
	   //统一生产主键服务类
	IKeyGen keyGenService = (IKeyGen) getBean("keyGen");
    
	@Override
	public void doInit(IInitContext context) {
		try
		{
			//分页加载编码类型
			Dataset dataset = context.getDataset("Dataset_IpCodeType");
			if ( dataset == null ) 
			{
				return;
			}
			int pageSize = dataset.getPageSize();
			// result[0] is the list of rows and result[1] the total row count used by the
			// dataset's pager.
			Object[] result = this.ipCodeTypeService.getAll(pageSize); 
			BeanUtil.listToDataset((List)result[0], dataset, false);
			dataset.setTotalSize((Integer)result[1]);
		}catch (ServiceException e) {
			this.logger.error(e.getXMLStackTraceString(e));
			// The error is logged and shown rather than rethrown, so the page opens with an empty
			// dataset.
			this.showErrorMessage(e);
		}
	}

	/**
	 * 保存编码类型数据
	 * @param context
	 */
	public void saveData(IActionContext context) 
	{
		Dataset dataset = context
		.getDataset("Dataset_IpCodeType");
		if (!IntelliWebUtil.validateDatasetChange(this, dataset,
	 	   "Dataset_IpCodeType")) {
			// When this check fails, nothing is sent to the service.
			return;
		}
		try
		{
			// Changed rows become IPCodeTypeVO objects in a map, using codetypeCode as the key
			// column.
			Map objectList = IntelliWebUtil.datasetToObjectList(dataset, "codetypeCode", IPCodeTypeVO.class);
			Integer[] count;
			
			try
			{
				// A ServiceException is rethrown unchanged so that the generic catch below does
				// not wrap it a second time.
				count = this.ipCodeTypeService.saveData(objectList);
			}catch (ServiceException se)
			{
				throw se;
			}catch (Exception e)
			{
				// Only when the direct cause's class name is exactly Hibernate's
				// ConstraintViolationException does the error carry message code E_APP_11001; any
				// other failure is wrapped without a specific message. Every branch throws, so
				// count is always assigned when the hint below runs.
				if(e.getCause() != null && "org.hibernate.exception.ConstraintViolationException".equals(e.getCause().getClass().getName()))
				{
					SysMessage msg = new SysMessage("E_APP_11001");
					throw new ServiceException(msg,e);
				}
				
				throw new ServiceException(e);
			}
			
			this.hintInfoMessage(IntelliWebUtil.getSubmitSuccessInfo(
					count[0], count[1], count[2]));
		}
		catch (ServiceException e2) {
			this.logger.error(e2.getXMLStackTraceString(e2));
			this.hintErrorMessage(e2.getTip());
		}catch (CommonException e)
		{
			this.logger.error(e.getXMLStackTraceString(e));
			this.hintErrorMessage(e.getTip());
		}
	}
	
	/**
	 * 根据条件查询编码类型
	 * @param context
	 */
	public void queryData(IActionContext context)
	{
		commonQuery(context,true);
	}
	
	/**
     * 抽取的查询方法
     * @param context
     * @param customAction
     */
    private void commonQuery(IActionContext context,boolean customAction){
    	try {
            Dataset dataset = context.getDataset("Dataset_IpCodeType");
            if (dataset == null) {
                return;
            }
            IDefaultService defaultService = (IDefaultService) ContextUtil.getBean("defaultService");
            
            //编码类型   
            String codeType=context.getElementValue("Text_codeType");
            //编码名称
            String codeTypeName = context.getElementValue("Text_codeTypeName");
            //编码描述
            String remark = context.getElementValue("Text_remark");
            
            int pageSize = dataset.getPageSize();
            // queryData passes true and restarts at page 1; loadData passes false and keeps the
            // current page. With pageNo 2 and pageSize 10, offset is (2 - 1) * 10 = 10.
            if(customAction){//自定义操作，需要初始化pageNo
                dataset.setPageNo(1);
            }
            int offset = (dataset.getPageNo() - 1) * pageSize;
            
            //获取查询条件的组装 start
            HqlWrapper hqlWrapper = new HqlWrapper();
            IntelliWebUtil.initWrapper(hqlWrapper, dataset);
            hqlWrapper.setHql("from IPCodeTypeVO");
            // All three filters use the %value% substring pattern, including the code itself.
            hqlWrapper.setCondition("codetypeCode","%value%", codeType);
            hqlWrapper.setCondition("codetypeName","%value%", codeTypeName);
            hqlWrapper.setCondition("codetypeDesc","%value%", remark);
            //获取查询条件的组装 end 
            String hql = hqlWrapper.getHql();
            String[] propertyNames = StringUtil.listToStrArray(hqlWrapper.getPropertyNames());
            String[] operators = StringUtil.listToStrArray(hqlWrapper.getOperators());
            List valuesList = hqlWrapper.getValues();
            // An empty value list is passed as null rather than as an empty array.
            Object[] values = (valuesList == null || valuesList.size() == 0 ? null : valuesList.toArray());
            boolean isTotalSize = hqlWrapper.isCountTotalSize();
            String orderBy = hqlWrapper.getOrderBy();
            String groupBy = hqlWrapper.getGroupBy();
            String otherCause = hqlWrapper.getOtherHql();
            
            // rs[0] holds the rows of the requested page and rs[1] the total count across all
            // pages.
            Object[] rs = defaultService.find_Hibernate_ComposedHQL(hql, propertyNames, operators, values, offset, pageSize, isTotalSize, orderBy, groupBy, otherCause);
            
            List queryList = (List) rs[0];
            int currentTotalSize = ((Integer) rs[1]).intValue();
            BeanUtil.listToDataset(queryList, dataset, false);
            dataset.setTotalSize(currentTotalSize);
            
        } catch (ServiceException e) {
            this.logger.error(e.getXMLStackTraceString(e));
            // A failed query sends the user to the error page, whereas doInit only shows a
            // message.
            this.toErrorPage(e, context);
        } 
    }
    
    /**
	 * 加载编码类型的主键
	 * @param context
	 */
	public void getKey(IActionContext context) 
	{
		String id = "";
		try {
			// The key is returned to the page as a string command parameter named "key"; on
			// failure no parameter is added.
			id = this.keyGenService.getUUIDKey();
			Parameter parameter = new Parameter();
			parameter.setName("key");
			parameter.setValue(id);
			parameter.setDataType("string");
			context.addCommandParameter(parameter);
		} catch (CommonException e) {
			this.showErrorMessage(e);
			this.hintErrorMessage(e.getTip());
		} 
	}

	public void loadData(IActionContext context) {
		// Keeps the dataset's current page number, so paging through results reruns the same
		// filters at a new offset.
		commonQuery(context,false);
		
	}
}

/*
 * Backs a maintenance page for code entries held in Dataset_IpCodeInfo, with the code types in
 * Dataset_IpCodeType shown alongside them. doInit fills both datasets through the two services.
 * queryData and loadData share commonQuery, which turns the page's filter fields into HQL
 * conditions and runs one page of the query through the default service. saveData sends the
 * dataset's changes to the code-info service and then refreshes the cache with the keys that
 * service reports back. getKey hands the page a newly generated UUID to use as a new row's key.
 */
package com.norlador.intelliplatform.common.codeinfo.web;

import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.web.IntelliWebUtil;
import com.norlador.intelliplatform.common.BaseAction;
import com.norlador.intelliplatform.common.CacheUtil;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeInfoService;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeTypeService;
import com.norlador.intelliplatform.common.vo.IPCodeInfoVO;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName: IpCodeInfoAction
 *@Desct:编码信息维护
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class IpCodeInfoAction extends BaseAction {
	
	// The services are looked up by bean name in field initialisers, so each action instance gets
	// its references when it is constructed and uses them for every later call.
	IIpCodeInfoService ipCodeInfoService = (IIpCodeInfoService) getBean("IpCodeInfoService");
	
	IIpCodeTypeService ipCodeTypeService = (IIpCodeTypeService) getBean("IpCodeTypeService");
	
	//统一生产主键服务类
	IKeyGen keyGenService = (IKeyGen) getBean("keyGen");
	
	@Override
	public void doInit(IInitContext context)
	{
		try
		{
			//分页加载编码信息
			Dataset dataset = context.getDataset("Dataset_IpCodeInfo");
			// Returning here also skips loading the code-type dataset below, so neither dataset is
			// filled.
			if ( dataset == null ) 
			{
				return;
			}
			int pageSize = dataset.getPageSize();
			// result[0] is the list of rows and result[1] the total row count, which the dataset
			// needs for its pager.
			Object[] result = this.ipCodeInfoService.getAll(pageSize); 
			BeanUtil.listToDataset((List)result[0], dataset, false);
			dataset.setTotalSize((Integer)result[1]);
			
			//加载编码类型
			Dataset ds_codeType = context.getDataset("Dataset_IpCodeType");
			if ( ds_codeType == null ) 
			{
				return;
			}
			// Unlike the code-info call above, this passes -1 instead of the dataset's page size;
			// rs has the same shape of rows first and total count second.
			Object []rs = this.ipCodeTypeService.getAll(-1);
			BeanUtil.listToDataset((List)rs[0], ds_codeType, false);
			ds_codeType.setTotalSize((Integer)rs[1]);
		}catch (ServiceException e){
			// The error is logged and shown rather than rethrown, so the page still opens with
			// whatever was loaded before the failure.
			this.logger.error(e.getXMLStackTraceString(e));
			this.showErrorMessage(e);
		}
		
	}
	
	/**
	 * 保存编码信息
	 * @param context
	 */
	public void saveData(IActionContext context)
	{
		Dataset dataset = context
		.getDataset("Dataset_IpCodeInfo");
		// When this check fails, nothing is sent to the service and the cache is not touched.
		if (!IntelliWebUtil.validateDatasetChange(this, dataset,
		"Dataset_IpCodeInfo")) {
			return;
		}
		try
		{
			// Changed rows become IPCodeInfoVO objects in a map, using the codeinfoky field as the
			// key column.
			Map objectList = IntelliWebUtil.datasetToObjectList(dataset, "codeinfoky", IPCodeInfoVO.class);
			//前台同时添加同一命名空间下的编码，需要返回该字段
	        Map updateKeyMap = new HashMap();
			// The service fills updateKeyMap while it saves, and count holds the three numbers
			// passed to the success message. The cache is refreshed only after this call returns,
			// so a save that throws leaves the cache as it was.
			Integer[] count = this.ipCodeInfoService.saveData(objectList, updateKeyMap);
			//把编码刷入到缓存中
			CacheUtil.updateCodeInfoList(updateKeyMap);
			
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
	 * 根据条件查询编码信息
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
            Dataset dataset = context.getDataset("Dataset_IpCodeInfo");
            if (dataset == null) {
                return;
            }
            IDefaultService defaultService = (IDefaultService) ContextUtil.getBean("defaultService");
            
            //编码类型   
            String codeType=context.getElementValue("Text_codeType");
            //编码名称
            String code = context.getElementValue("Text_code");
            //编码值
            String codeValue = context.getElementValue("Text_codeValue");
            //语言环境
            String locale = context.getElementValue("Text_locale");
            //编码序号
            Integer indexNo=null;
            // The sequence number becomes a condition only when the field is present and not
            // empty; for example "5" gives indexNo 5, which is matched with "=" below.
            if(context.getElementValue("Text_indexNo")!=null&&!context.getElementValue("Text_indexNo").equalsIgnoreCase("")) {
            	indexNo =  new Integer(context.getElementValue("Text_indexNo"));
            }
            //编码描述
            String remark = context.getElementValue("Text_remark");
            
            int pageSize = dataset.getPageSize();
            // queryData passes true, so each new search starts at page 1, while loadData passes
            // false and keeps the page the user moved to. With pageNo 3 and pageSize 20, offset is
            // (3 - 1) * 20 = 40.
            if(customAction){//自定义操作，需要初始化pageNo
                dataset.setPageNo(1);
            }
            int offset = (dataset.getPageNo() - 1) * pageSize;
            
            //获取查询条件的组装 start
            HqlWrapper hqlWrapper = new HqlWrapper();
            IntelliWebUtil.initWrapper(hqlWrapper, dataset);
            hqlWrapper.setHql("from IPCodeInfoVO");
            
            // The code type must match exactly, while code, value, locale and description are
            // matched with the %value% substring pattern.
            hqlWrapper.setCondition("codeTypeVO.codetypeCode","=",codeType);
            hqlWrapper.setCondition("codeinfoCode","%value%", code);
            hqlWrapper.setCondition("codeinfoValue","%value%", codeValue);
            hqlWrapper.setCondition("locale","%value%", locale);
            hqlWrapper.setCondition("indexNo","=", indexNo);
            hqlWrapper.setCondition("codeinfoDesc","%value%", remark);
            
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
	 * 加载编码的主键
	 * @param context
	 */
	public void getKey(IActionContext context) 
	{
		String id = "";
		try {
			// The key is returned to the page as a string command parameter named "key"; it is not
			// written into any dataset row.
			id = this.keyGenService.getUUIDKey();
			Parameter parameter = new Parameter();
			parameter.setName("key");
			parameter.setValue(id);
			parameter.setDataType("string");
			context.addCommandParameter(parameter);
		} catch (CommonException e) {
			// On failure the error is both shown and hinted, and no key parameter is added.
			this.showErrorMessage(e);
			this.hintErrorMessage(e.getTip());
		} 
	}
	
	public void loadData(IActionContext context) 
	{
		commonQuery(context,false);
	}

}

/*
 * Implements the code info service on top of the default Hibernate/iBatis service.
 * getCodeInfoByTypeAndValue returns the first match of the five-argument list query, which adds an
 * exact-match condition for each non-null argument. The two-argument list goes through a named
 * iBatis statement instead. saveData applies inserts, then updates, then deletes, and records each
 * affected "codeType^locale" pair in the caller's updateKeyMap so the caller learns which groups
 * changed. Data access and framework errors are rethrown as ServiceException with message
 * E_APP_0109.
 */
package com.norlador.intelliplatform.common.codeinfo.service.impl;

import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeInfoService;
import com.norlador.intelliplatform.common.vo.IPCodeInfoVO;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public class IpCodeInfoServiceImpl extends DefaultServiceImpl implements IIpCodeInfoService{
	public static final String zh_cn = "zh-cn";
	public static final String en_GB = "en-GB";
	public IPCodeInfoVO getCodeInfoByTypeAndValue(String codeType,String codeValue) throws ServiceException{
		IPCodeInfoVO result = null;
		// Only type and value are set, so a row of any locale can match; the first row returned is
		// used, or null when there is none.
		List list = getCodeInfoList(null,codeType,null,null,codeValue);
		if(list != null && list.size() > 0){
			result = (IPCodeInfoVO)list.get(0);
		}
		return result;
	}
	
	public List getCodeInfoList(String codeinfoky, String codeType, String localLang, String codeName, String codeValue)throws ServiceException{
		HqlWrapper  hqlWrapper = new HqlWrapper();
		hqlWrapper.setHql("from IPCodeInfoVO");
		// Null arguments add no condition, so a call with all nulls lists every code info row; an
		// empty string still becomes an "=" condition.
		if( codeinfoky!=null){
			hqlWrapper.setCondition("codeinfoky","=",codeinfoky);
		}
		if( codeType!=null ){
			// The code type is matched through the associated type's codetypeCode, not a column on
			// this entity.
			hqlWrapper.setCondition("codeTypeVO.codetypeCode","=",codeType);
		}
		if(localLang!=null){
			hqlWrapper.setCondition("locale","=",localLang);
		}
		if(codeName!=null){
			hqlWrapper.setCondition("codeinfoCode","=",codeName);
		}
		if(codeValue!=null){
			hqlWrapper.setCondition("codeinfoValue","=",codeValue);
		}
		String[]	propertyNames = StringUtil.listToStrArray(hqlWrapper.getPropertyNames());
		String[] operators = StringUtil.listToStrArray(hqlWrapper.getOperators());
		
		List valuesList = hqlWrapper.getValues();
		Object[] values = null;
		if(valuesList != null && valuesList.size() != 0){
			values = valuesList.toArray();
		}
		
		boolean isTotalSize = hqlWrapper.isCountTotalSize();
		
		String orderBy = hqlWrapper.getOrderBy();
		String groupBy = hqlWrapper.getGroupBy();
		String otherCause = hqlWrapper.getOtherHql();
		// Offset 0 and page size -1 are passed here, unlike getAll, which pages; only the row list
		// at index 0 is returned and the count element is dropped.
		Object[] rs = find_Hibernate_ComposedHQL(hqlWrapper.getHql(),
		  							 propertyNames,
		  							 operators,
		  							 values,
		  						    0,
									-1,
									isTotalSize,
									orderBy,
									groupBy,
									otherCause);
		return (List)rs[0];
	}
	
	public List getCodeInfoList(String codeType,String localLang) throws ServiceException{
		Map map = new HashMap();
		map.put("codeType",codeType);
		map.put("localLang",localLang);
		// The map keys "codeType" and "localLang" are the parameter names the
		// "web.getCodeInfoList" statement receives.
		return this.find_iBatis("web.getCodeInfoList",map);
	}
	
	public Object[] getAll(int aPageSize) throws ServiceException {
		HqlWrapper	hqlWrapper = new HqlWrapper();
		hqlWrapper.setHql("from IPCodeInfoVO");
		// No conditions are set and the total count is requested, so the array holds the first
		// page and the full row count.
		return find_Hibernate_ComposedHQL(hqlWrapper.getHql(),
											 null,
											 null,
											 null,
											 0,
											 aPageSize,
											 true,null,null,null);
	}	
	
	/**
	 * A non-null objectList must hold all three entries: the "IdList" string and the
	 * "insertBeanList" and "updateBeanList" lists. updateKeyMap must be non-null whenever a row is
	 * processed.
	 */
	public Integer[] saveData(Map objectList,Map updateKeyMap) throws ServiceException  {
		IKeyGen keyService = (IKeyGen)this.getBean("keyGen");
		try {
			int insertCount = 0;
			int updateCount = 0;
			int deleteCount = 0;
			
			if(objectList != null){
				String idList = (String)objectList.get("IdList");
				List insertBeanList = (ArrayList)objectList.get("insertBeanList");
				List updateBeanList = (ArrayList)objectList.get("updateBeanList");
				if (insertBeanList.size() > 0) {
					Iterator it = insertBeanList.iterator();
					while (it.hasNext()) {
						IPCodeInfoVO bean = (IPCodeInfoVO) it.next();
						// The bean's type is replaced by the one loaded by code, so the saved row
						// points to an existing type; an unknown code stops the save with
						// E_APP_11004.
						IPCodeTypeVO typeVo = (IPCodeTypeVO)this.findByID_Hibernate_Get(IPCodeTypeVO.class,bean.getCodeTypeVO().getCodetypeCode());
						if(typeVo == null){
							SysMessage msg = new SysMessage("E_APP_11004");  
							throw new ServiceException(msg);
						}
						bean.setCodeTypeVO(typeVo);
						// A blank key, whitespace, or the text "null" gets a generated UUID; any
						// other supplied key is kept.
						if(bean.getCodeinfoky() == null || bean.getCodeinfoky().trim().equals("") || bean.getCodeinfoky().trim().equalsIgnoreCase("null")){
							bean.setCodeinfoky(keyService.getUUIDKey()); 
						}	
						// The map is used as a set: for type "GENDER" and locale "en-GB" the key
						// is "GENDER^en-GB" and the value is always empty.
						updateKeyMap.put(bean.getCodeTypeVO().getCodetypeCode()+"^"+bean.getLocale(),"");
						this.save_Hibernate_Object(bean);

						insertCount++;
					}
				}
				if (updateBeanList.size() > 0) {
					Iterator it = updateBeanList.iterator();
					while (it.hasNext()) {
						IPCodeInfoVO bean = (IPCodeInfoVO) it.next();
						// 主键以绑定参数方式传入查询
						List oldBeanList = this.getHibernateTemplate().find("select a.codeTypeVO.codetypeCode, a.locale from IPCodeInfoVO a where a.codeinfoky = ?", bean.getCodeinfoky());
						if(oldBeanList != null && oldBeanList.size() > 0){
							Object[] row = (Object[]) oldBeanList.get(0);
							String oldCodeType = (String)row[0];
							String oldLocale = (String)row[1];
							updateKeyMap.put(oldCodeType+"^"+oldLocale,"");
						}
						
						IPCodeTypeVO typeVo = (IPCodeTypeVO)this.findByID_Hibernate_Get(IPCodeTypeVO.class,bean.getCodeTypeVO().getCodetypeCode());
						if(typeVo == null){
							SysMessage msg = new SysMessage("E_APP_11004");  
							throw new ServiceException(msg);
						}
						bean.setCodeTypeVO(typeVo);
						
						updateKeyMap.put(bean.getCodeTypeVO().getCodetypeCode()+"^"+bean.getLocale(),"");
						this.update_Hibernate_Object(bean);

						updateCount++;
					}
				}
				// IdList is a comma-separated list of possibly quoted ids. For example,
				// "'a1','b2'" splits into 'a1' and 'b2', and stripping quotes gives a1 and b2;
				// spaces are not trimmed.
				if (idList.length() > 0) {
					String[] s = idList.split(",");
					if (s.length > 0) {
						for (int i = 0; i < s.length; i++) {
							String sid = s[i];
							String id = sid.replaceAll("'","");
							// The row is loaded before deletion only to record its group, and rows
							// without a type are deleted without recording one.
							IPCodeInfoVO bean = (IPCodeInfoVO )this.findByID_Hibernate_Load(IPCodeInfoVO.class,id);
							if(bean.getCodeTypeVO()!= null )updateKeyMap.put(bean.getCodeTypeVO().getCodetypeCode()+"^"+bean.getLocale(),"");
							this.deleteByID_Hibernate_Object(IPCodeInfoVO.class, id);
							deleteCount++;
						}
					}
				}
			}
			// The counts are returned in insert, update, delete order.
			return new Integer[]{new Integer(insertCount),new Integer(updateCount),new Integer(deleteCount)};
		} catch (DataAccessException dae) {
			SysMessage msg = new SysMessage("E_APP_0109");  
			throw new ServiceException(msg, dae);
		}catch (CommonException e) {
			SysMessage msg = new SysMessage("E_APP_0109");  
			throw new ServiceException(msg, e);
		}
	}
	
}

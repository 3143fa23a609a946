/*
 * Implements the code type service with a paged listing of all types and a batch save. The save
 * takes the same objectList layout as the code info save and runs inserts, then updates, then
 * deletes. An insert fills a blank key with a UUID and turns a Hibernate NonUniqueObjectException
 * cause into message E_APP_11001. A delete is refused with E_APP_11003 while code info rows still
 * use the type. Other data access and framework errors become ServiceException with E_APP_0110.
 */
package com.norlador.intelliplatform.common.codeinfo.service.impl;

import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.common.codeinfo.service.IIpCodeTypeService;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public class IpCodeTypeServiceImpl extends DefaultServiceImpl implements IIpCodeTypeService{
	
	public Object[] getAll(int aPageSize) throws ServiceException {
		HqlWrapper	hqlWrapper = new HqlWrapper();
		hqlWrapper.setHql("from IPCodeTypeVO");
		return find_Hibernate_ComposedHQL(hqlWrapper.getHql(),
											 null,
											 null,
											 null,
											 0,
											 aPageSize,
											 true,null,null,null);
	}	
	
	public Integer[] saveData(Map objectList) throws ServiceException  {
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
						IPCodeTypeVO bean = (IPCodeTypeVO) it.next();
						// A blank key, whitespace, or the text "null" gets a generated UUID; any
						// other supplied key is kept.
						if(bean.getCodetypeky() == null || bean.getCodetypeky().trim().equals("") || bean.getCodetypeky().trim().equalsIgnoreCase("null")){
							bean.setCodetypeky(keyService.getUUIDKey()); 
						}
						try{
							this.save_Hibernate_Object(bean);
							insertCount++;
						}catch(Exception e){
							// After the session is flushed, the failure is classified by the class
							// name of its cause. Only a NonUniqueObjectException gets the
							// duplicate message E_APP_11001, and any other cause is wrapped
							// unchanged.
							this.getHibernateTemplate().flush();
							if("org.hibernate.NonUniqueObjectException".equals(e.getCause().getClass().getName())){
								SysMessage msg = new SysMessage("E_APP_11001");  
								throw new ServiceException(msg, e);
							}else{
								throw new ServiceException(e);
							}
						}
					}
				}
				if (updateBeanList.size() > 0) {
					Iterator it = updateBeanList.iterator();
					while (it.hasNext()) {
						IPCodeTypeVO bean = (IPCodeTypeVO) it.next();
						// Updates are written as given, with no key generation and no duplicate
						// check.
						this.update_Hibernate_Object(bean);
						updateCount++;
					}
				}
				if (idList.length() > 0) {
					String[] s = idList.split(",");
					if (s.length > 0) {
						for (int i = 0; i < s.length; i++) {
							String sid = s[i];
							String id = sid.replaceAll("'","");
							// The id is compared with codetypeCode on code info rows, so a type is
							// deletable only while no code info row refers to it. The first
							// referenced id stops the loop, after earlier ids have already been
							// passed to delete.
							List countList = this.getHibernateTemplate().find("select count(a) from IPCodeInfoVO a where a.codeTypeVO.codetypeCode = ?", id);
							// The count is read via String.valueOf and parseInt, so the check
							// works whatever numeric type the query returns.
							if(countList != null&& countList.size()>0 && Integer.parseInt(String.valueOf(countList.get(0)))>0){
								SysMessage msg = new SysMessage("E_APP_11003");  
								throw new ServiceException(msg);
							}
							this.deleteByID_Hibernate_Object(IPCodeTypeVO.class, id);
							deleteCount++;
						}
					}
				}
			}
			return new Integer[]{new Integer(insertCount),new Integer(updateCount),new Integer(deleteCount)};
		} catch (DataAccessException dae) {
			SysMessage msg = new SysMessage("E_APP_0110");  
			throw new ServiceException(msg, dae);
		}catch (CommonException dae){
			SysMessage msg = new SysMessage("E_APP_0110");  
			throw new ServiceException(msg, dae);
		}
	}
	
}

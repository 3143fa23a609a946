package com.norlador.intelliplatform.iwf.template.service.impl;

import com.norlador.intelliflow.flowmodel.vo.DesignTemplateVO;
import com.norlador.intelliflow.flowmodel.vo.PackageVO;
import com.norlador.intelliflow.server.client.studio.StudioLocal;
import com.norlador.intelliflow.server.client.studio.StudioUtil;
import com.norlador.intelliflow.server.flowengine.Engine;
import com.norlador.intelliflow.server.springclient.Studio;
import com.norlador.intelliflow.util.ContextUtil;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.iwf.common.WfUtil;
import com.norlador.intelliplatform.iwf.template.service.ITemplateMgrService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>流程模板管理服务实现<b>
 * 
 */
public class TemplateMgrServiceImpl implements ITemplateMgrService {
	
	@SuppressWarnings("unchecked")
	public List getAllTmpl(boolean withVersion) throws ServiceException {
	try {
			return 	getTmplTree(withVersion);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage());
		}	
	}
	/**
	 * Builds a flat list in which each package row comes directly before its template rows. A
	 * template links to its package through parentid, which equals the package handle, and that
	 * handle is also the package row's id. Any failure is only printed, and the rows gathered so
	 * far are returned. Template labels carry the version only when withVersion is true.
	 */
	private static List getTmplTree(boolean withVersion) throws Exception{
		List treeList = new ArrayList();
		HashMap hm = new HashMap();
		try{
			List pkgList = getPackage();
			for(int i=0;i<pkgList.size();i++){
				PackageVO pkgVO = (PackageVO)pkgList.get(i);
				String pkgHandle = pkgVO.getHandle();
				String pkgId = pkgVO.getId();
				hm.put("id",pkgHandle);								//id-包Handle
				hm.put("parentid",pkgVO.getSuperPkgHandle()); //parentId-superpkgHandle
				hm.put("label",pkgVO.getName());					//label-包名称
				hm.put("handle",pkgHandle);								//handle-包Handle
				hm.put("type","p");											//type-p(包)
				treeList.add(hm);
				// A fresh map after each add keeps rows from sharing one map.
				hm = new HashMap();
				//包下模板列表
				List tmplList = getAllXmlTmpllist(pkgHandle);
				for(int j=0;j<tmplList.size();j++){
					DesignTemplateVO tmplVO = (DesignTemplateVO)tmplList.get(j);
					hm.put("id",tmplVO.getId());								//id-模板Id
					hm.put("parentid",tmplVO.getPackageHandle()); //parentId-packagehandle
					// For name Loan, main version 1 and sub version 2, the label is "Loan 1.2" with the version, else "Loan".
					hm.put("label",tmplVO.getName() + (withVersion ? " " + tmplVO.getMainVersion() + "." + tmplVO.getSubVersion() : ""));					//label-模板名称 主版本号.子版本号
					hm.put("handle",tmplVO.getHandle());								//handle-模板Handle
					hm.put("tmplname",tmplVO.getName());
					hm.put("mainversion",tmplVO.getMainVersion());
					hm.put("subversion",tmplVO.getSubVersion());
					hm.put("tmplid",tmplVO.getId());
					// packageid holds the package Id, not the handle used in parentid.
					hm.put("packageid",pkgId);
					if(tmplVO.isIsDeployed()){
						hm.put("type","t");
					}else{
						hm.put("type","u");
					}
					treeList.add(hm);
					hm = new HashMap();					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return treeList;
	}
	/**
	 * <p>获取包列表</p>
	 * @return
	 */
	private static List getPackage(){
		// A failed search leaves the empty list, so the tree then has no rows.
		String condition = "";
		List templist= new ArrayList();
		try {
			if(Engine.isEJB){ 
				if(WfUtil.engineRemote()){	
					templist = WfUtil.getEngineWorklist().searchWfPackage(condition);
					}else{		
						templist = WfUtil.getEngineWorklistLocal().searchWfPackage(condition);
				}
			}else{
				templist = WfUtil.getEngineWorklistService().searchWfPackage(condition);
			}				
		} catch (Exception ne) {
			ne.printStackTrace();
		}
	  return templist;
	}

	/**
	 * Returns an empty list when the lookup fails, or outside EJB mode when no studioService bean
	 * exists.
	 */
	private static List getAllXmlTmpllist(String pkgHandle){
		List tempList = new ArrayList();
		try {	
			StudioLocal studio = null;
			Studio studioService=null;
              if(Engine.isEJB){
					studio = StudioUtil.getLocalHome().create();
					tempList = studio.getXMLTemplates(pkgHandle);
              }
              else{
				String beanName = "studioService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){			
					studioService = (Studio)ContextUtil.getBean(beanName);
					tempList = studioService.getXMLTemplates(pkgHandle);
				}	
			}
			    	
		} catch (Exception ne) {
			ne.printStackTrace();
		}			
		return tempList;		
		}
}

/*
 * Backs the template-management page: doInit and reload fill the Dataset_TmplTree dataset with the
 * flat package and template rows from the template service, oper deploys or undeploys one
 * template, and hasProc returns a template's state code. Each studio call goes through the local
 * EJB studio when Engine.isEJB is set, and otherwise through the studioService Spring bean, but
 * only if that bean exists. Errors are printed and, where the user should see them, passed to
 * hintErrorMessage instead of being thrown.
 */
package com.norlador.intelliplatform.iwf.template.web;

import com.norlador.intelliflow.server.client.studio.StudioLocal;
import com.norlador.intelliflow.server.client.studio.StudioUtil;
import com.norlador.intelliflow.server.flowengine.Engine;
import com.norlador.intelliflow.server.springclient.Studio;
import com.norlador.intelliflow.util.exception.WorkflowException;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.iwf.template.service.ITemplateMgrService;
import com.norlador.intelliplatform.iwf.web.BaseIWFAction;
import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.util.UtilTransform;
import com.norlador.intelliweb.view.Dataset;

import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * 流程模板管理
 */
public class TemplateMgrAction extends BaseIWFAction {

	/**
	 * 页面初始化,加载流程模版
	 */
	public void doInit(IInitContext context) {
		// 模板树数据集ID
		Dataset dataset = context.getDataset("Dataset_TmplTree");
		// A page without a Dataset_TmplTree dataset loads nothing.
		if (dataset != null) {
			List result = null;
			ITemplateMgrService templateMgrService = (ITemplateMgrService) getBean(ITemplateMgrService.BEAN_ID);
			try {
				// Passing true makes each template label carry its version, for example "Loan
				// 1.2".
				result = templateMgrService.getAllTmpl(true);
			} catch (ServiceException e) {
				e.printStackTrace();
				hintErrorMessage(e.getTip());
			}
			// When the service throws, result is still null here and is passed to the dataset as
			// null.
			UtilTransform.collectionToDataset(result, dataset, false);
		}
	}
	/**
	 * 页面重新加载,加载流程模版
	 */
	public void reload(IActionContext context) {
		// 模板树数据集ID
		Dataset dataset = context.getDataset("Dataset_TmplTree");
		if (dataset != null) {
			List result = null;
			ITemplateMgrService templateMgrService = (ITemplateMgrService) getBean(ITemplateMgrService.BEAN_ID);
			try {
				result = templateMgrService.getAllTmpl(true);
			} catch (ServiceException e) {
				e.printStackTrace();
				hintErrorMessage(e.getTip());
			}
			UtilTransform.collectionToDataset(result, dataset, false);
		}
	}
	/**
	 * oper is matched case-insensitively. Values other than deploy and undeploy do nothing, and so
	 * does a missing studioService bean outside EJB mode. Failures, and a template that deploy does
	 * not find, are printed or shown as an error message.
	 */
	public void oper(IActionContext context){
		String oper = context.getCommandParameterValue("oper");		
		String tmplHandle = context.getCommandParameterValue("tmplHandle");
		try {
			if(Engine.isEJB)
			{
				StudioLocal studioLocal = StudioUtil.getLocalHome().create();				
				if("deploy".equalsIgnoreCase(oper)){
					// A template that is already deployed ends the call at once, so deployment is
					// never repeated and no message is shown.
					if(studioLocal.isDeployedTemplate(tmplHandle))return;
					if(!studioLocal.deployFullTemplate(tmplHandle))hintErrorMessage("模板部署失败!");
				}
				// This is a separate if rather than an else, but the two case-insensitive matches
				// exclude each other, so at most one branch runs.
				if("undeploy".equalsIgnoreCase(oper)){
					studioLocal.undeployTemplate(tmplHandle);	
				}			
			}	
			else{
				String beanName = "studioService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){
		    	Studio studio = (Studio)ContextUtil.getBean(beanName);    	
		    	if("deploy".equalsIgnoreCase(oper)){
		    		if(studio.isDeployedTemplate(tmplHandle))return;
		    		if(!studio.deployFullTemplate(tmplHandle))hintErrorMessage("模板部署失败!");} 
		    	if("undeploy".equalsIgnoreCase(oper)) {
		    		studio.undeployTemplate(tmplHandle);}
				}
			}
		} catch (NamingException e) {
			e.printStackTrace();
			hintErrorMessage(e.getMessage());
		} catch (CreateException e) {			
			e.printStackTrace();
			hintErrorMessage(e.getMessage());
		} catch (WorkflowException e) {			
			e.printStackTrace();
			hintErrorMessage(e.getMessage());
		}				
	}
	
	public void hasProc(IActionContext context) {		
		String tmplHandle = context.getCommandParameterValue("templateHandle");
		// The state code from getTemplateState goes back to the page in the "result" command
		// parameter.
		context.addCommandParameter("result", getTemplateState(tmplHandle));
	}
	/**
	 * The code is "0" when the template is neither saved nor deployed, "1" when it is saved as a
	 * design only, "2" when it is deployed, and "3" when it has a process. Outside EJB mode with
	 * no studioService bean, all three flags stay false, so the result is "0".
	 */
	private String getTemplateState(String templateHandle){	
		String state = "0";
		try {
			boolean deployedTemplate = false;
			
			boolean savedDesignTemplate = false;
			
			boolean hasProcess = false;
		    // All three flags are read before state is set, so an exception thrown here leaves the
		    // state at "0".
		    if(Engine.isEJB)
			{
				StudioLocal studioLocal = StudioUtil.getLocalHome().create();
				 deployedTemplate = studioLocal.isDeployedTemplate(templateHandle);
				
				 savedDesignTemplate = studioLocal.isSavedDesignTemplate(templateHandle);
				
				 hasProcess = studioLocal.hasProcess(templateHandle);				
			}	
			else{
				String beanName = "studioService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){				
				Studio studio = (Studio)ContextUtil.getBean(beanName);				
				 deployedTemplate = studio.isDeployedTemplate(templateHandle);
				 savedDesignTemplate = studio.isSavedDesignTemplate(templateHandle);
				 hasProcess = studio.hasProcess(templateHandle);				
				}
			}
			if(deployedTemplate){
				state="2";
				}
			else if(savedDesignTemplate)
				state="1";
			// This check runs last, so a process overrides the other states: a deployed template
			// with a process gives "3", not "2".
			if(hasProcess)
				state="3";
		} catch (Exception e) {
			e.printStackTrace();
		}				
	   return state;
	}
}

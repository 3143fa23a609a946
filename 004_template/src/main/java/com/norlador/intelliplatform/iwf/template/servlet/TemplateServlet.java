/*
 * Serves workflow template and assignment-policy management over HTTP. A methodName parameter
 * picks the operation, and a POST without one is taken as a multipart upload of template files.
 * Most operations parse a workflow package XML from the request, check the template state (0 none,
 * 1 saved design, 2 deployed) to decide whether the step is allowed, then call the studio backend:
 * a local EJB when Engine.isEJB is set, otherwise the studioService Spring bean. Answers are short
 * text tokens, except the multipart upload, which collects messages in a per-thread buffer and
 * redirects to a JSP with them Base64 encoded. Deploy, undeploy and policy deployment also send
 * HTTP requests to every engine the console lists, so their caches drop or reload the affected
 * entries.
 */
package com.norlador.intelliplatform.iwf.template.servlet;

import com.norlador.intelliflow.assign.parser.AssignPolicyParser;
import com.norlador.intelliflow.assign.parser.ParseException;
import com.norlador.intelliflow.assign.xml.AssignDescription;
import com.norlador.intelliflow.assign.xml.AssignDescriptions;
import com.norlador.intelliflow.assign.xml.AssignPolicies;
import com.norlador.intelliflow.assign.xml.AssignPolicy;
import com.norlador.intelliflow.file.xml.WfFile;
import com.norlador.intelliflow.flowmodel.graph.FlowModelGraph;
import com.norlador.intelliflow.flowmodel.util.SyntaxValidator;
import com.norlador.intelliflow.flowmodel.vo.EngineManagementVO;
import com.norlador.intelliflow.flowmodel.xml.BizVariableSet;
import com.norlador.intelliflow.flowmodel.xml.Route;
import com.norlador.intelliflow.flowmodel.xml.TaskNode;
import com.norlador.intelliflow.flowmodel.xml.Template;
import com.norlador.intelliflow.flowmodel.xml.Variables;
import com.norlador.intelliflow.flowmodel.xml.WfPackage;
import com.norlador.intelliflow.mapping.xml.ActionMappings;
import com.norlador.intelliflow.server.client.console.ConsoleLocal;
import com.norlador.intelliflow.server.client.console.ConsoleUtil;
import com.norlador.intelliflow.server.client.studio.StudioLocal;
import com.norlador.intelliflow.server.client.studio.StudioUtil;
import com.norlador.intelliflow.server.flowengine.Engine;
import com.norlador.intelliflow.server.flowengine.util.xml.EngineXmlParser;
import com.norlador.intelliflow.server.springclient.Console;
import com.norlador.intelliflow.server.springclient.Studio;
import com.norlador.intelliflow.util.Base64;
import com.norlador.intelliflow.util.FlowModelChangeUtil;
import com.norlador.intelliflow.util.J2EEServerUtil;
import com.norlador.intelliflow.util.exception.ExceptionMsgUtil;
import com.norlador.intelliflow.util.exception.WorkflowException;
import com.norlador.intelliflow.util.log.WorkflowLog;
import com.norlador.intelliflow.util.var.VariableSet;
import com.norlador.intelliflow.util.var.VariableSetUtil;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.smartfile.util.SmartFile;
import com.norlador.intelliplatform.common.smartfile.util.SmartUpload;
import com.norlador.intelliplatform.iwf.common.WfUtil;
import com.norlador.rfc.client.RfcClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.exolab.castor.xml.MarshalException;

/**
 * One servlet instance serves all request threads, so per-request data lives in locals or the
 * ThreadLocal; only the static caches and contextPath are shared across requests.
 */
public class TemplateServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by init and handed to SmartUpload in uploadFile; getServletConfig returns it.
	 */
	private ServletConfig config;

	/**
	 * 文件上传的结果，每个请求线程一份
	 */
	private final ThreadLocal result = new ThreadLocal();
	private static Log LOG = LogFactory.getLog(TemplateServlet.class);
	
	/**
	 * Filled lazily by getGlobalVariables and then shared by every request; it stays null while
	 * loading fails, and the next call tries again.
	 */
	private static VariableSet globalVariables;
	/**
	 * Filled lazily by getBizVariableSet from the shared BizVarSet definition; an empty or missing
	 * definition leaves it null, so the next call tries again.
	 */
	private static BizVariableSet bizVariableSet;

	/**
	 * These tokens are written as the whole response body and the client tells outcomes apart by
	 * them; marshalExp and exception may be followed directly by a message.
	 */
	private static final String MSG_EXCEPTION = "exception";
	private static final String MSG_STATE_ERROR = "stateError";
	private static final String MSG_SUCCESS = "success";
	private static final String MSG_FAILURE = "failure";
	private static final String MSG_MARSHALEXP = "marshalExp";
	private static final String MSG_HAS_PROCESS = "hasProcess";
	
	private static final String SPLIT_EXP = "《EXP》";
	      
	/**
	 * context路径
	 */
	private static String contextPath = "/workflow";
	
	/**
	 * 初始化
	 */
	public final void init(ServletConfig config) throws ServletException {
		// Only stores the config; SmartUpload.initialize later reads it through this field.
		this.config = config;
	}

	/**
	 * 返回ServletConfig
	 */
	public final ServletConfig getServletConfig() {
		return config;
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// The methodName parameter selects the operation, and each handler writes and closes its
		// own response.
		String methodName = request.getParameter("methodName");
		
		//test========================
		System.out.println("**********************************");
		System.out.println("methodName:" + methodName);
		System.out.println("**********************************");
		
		try {
			if (methodName.equals("uploadTemplate")) { 
				this.uploadTemplate(request, response);
			} else if (methodName.equals("updateTemplate")) {
				this.updateTemplate(request, response);
			} else if (methodName.equals("getTemplate")) {
				this.getTemplate(request, response);
			}  else if (methodName.equals("deployTemplate")) { 
				this.deployTemplate(request, response);
			} else if (methodName.equals("undeployTemplate")) {
				this.undeployTemplate(request, response);
			} else if (methodName.equals("deleteTemplate")) {
				this.deleteTemplate(request, response);
			} else if (methodName.equals("validateTemplate")) {
				this.validateTemplate(request, response);
			} else if (methodName.equals("getTemplateState")) {
				this.getTemplateState(request, response);
			}
			
			else if (methodName.equals("uploadPolicy")) {
				this.uploadPolicy(request, response);
			} else if (methodName.equals("deployPolicy")) {
				// The name deployPolicy is served by uploadAndDeployPolicy, which validates, saves
				// and deploys the posted policies in one request.
				this.uploadAndDeployPolicy(request, response);
			}
			
			else if (methodName.equals("convertBizExpression")) {
				this.convertBizExpression(request, response);
			}
			
			else {
				// Any other name, an empty one included, gets the unknown-method text.
				this.unknowMehthod(request, response);
			}
		} catch (Exception e) {
			// Exceptions thrown before a handler enters its own try, such as failing to get the
			// request stream in validateTemplate, end here and are only logged, so the client
			// receives no answer token.
			LOG.error(e);
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		String methodName = request.getParameter("methodName");
		
		// A POST carrying a non-empty methodName is dispatched like a GET; one without it is
		// treated as a multipart file upload.
		if(methodName != null && !"".equals(methodName)){
			doGet(request, response);
		}else{
			uploadFile(request, response);
		}
	}
		
	
	/**
	 * Handles a multipart upload of one or more workflow files: each is saved to disk under a new
	 * name, parsed, has its policy scripts unescaped, is validated and, if not yet deployed, is
	 * saved as a design template. The collected messages go back to the upload page by redirect.
	 */
	private void uploadFile(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		SmartUpload mySmartUpload = new SmartUpload();

		try {
			// 初始化，为文件上传做准备
			mySmartUpload.initialize(this.config, request, response);
			// 设置最大上传限制，以字节为单位
			mySmartUpload.setMaxFileSize(20000);
			// Limits are in bytes: at most 20000 for each file and 40000 for all files of the
			// request together.
			mySmartUpload.setTotalMaxFileSize(40000);

			// 允许或者禁止上传的文件类型
			mySmartUpload.setAllowedFilesList("imdl,IMDL");
			// Only the imdl extension, in either of the two listed cases, is accepted.
			mySmartUpload.setDeniedFilesList("exe,bat,jsp,htm,html,txt");
			// 上传所有文件
			mySmartUpload.upload();
			
			// Resets this thread's message buffer. The validate_* methods and the loop below
			// append to it with string concatenation, so it must hold a String before they run.
			result.set("");
			// Files are processed one after another, and each file's messages are appended in
			// order to the same buffer.
			for (int i = 0; i < mySmartUpload.getFiles().getCount(); i++) {
				SmartFile myFile = mySmartUpload.getFiles().getFile(i);

				if (!myFile.isMissing()) {
					IKeyGen keyService = (IKeyGen) ContextUtil.getBean("keyGen");
					// A fresh UUID becomes the stored file name, so client names never collide on
					// disk; the extension is kept when present, e.g. a.imdl is saved as the UUID
					// followed by .imdl.
					String fileId = keyService.getUUIDKey();

					String fileExt = myFile.getFileExt();
					// 获得上传文件名
					String clientFileName = myFile.getFilePathName();
					String serverFileName = fileId
							+ (fileExt.equals("") ? "" : ("." + fileExt));
					// The configured directory is created if missing. The saved path is that value
					// concatenated directly with the file name, so the property has to end with a
					// path separator.
					String path = AppEnv.getInstance().getSystemProp(
							"upload.file.path");
					File pathFile = new File(path);
					boolean isPathExist = pathFile.exists();
					if (!isPathExist)
						pathFile.mkdirs();
					myFile.saveAs(path + serverFileName);

					BufferedReader in = null;
					try {
						// 解析上传的工作流模板文件，得到wfpackage和actionmappings,并保存工作流模板
						in = new BufferedReader(new FileReader(path + serverFileName));
						
						// Parsed with the flag set to true, as in validateTemplate and the policy
						// handlers; the body-based uploadTemplate and updateTemplate pass false.
						WfFile wfFile = (WfFile)EngineXmlParser.unmarshal(WfFile.class, in, true);

						if (wfFile instanceof WfFile) {
							// Policy scripts are Java-unescaped in place before validation and
							// saving, so the stored scripts are the unescaped ones.
							AssignPolicies[] assignPoliciesArray = wfFile
									.getAssignPolicies();
							if (assignPoliciesArray != null) {
								for (int j = 0; j < assignPoliciesArray.length; j++) {
									unescapeAssignPolicyScript(assignPoliciesArray[j]);
								}
							}
						}
 
						WfPackage wfPackage = wfFile.getWfPackage();
						ActionMappings actionMappings = wfFile.getActionMappings();
						//获取分派策略
						AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();
						//获取模板信息
						Template template = wfPackage.getTemplates()
								.getTemplatesItem(0).getTemplate();
						// The handle identifies the template for the deployed check; a template
						// already deployed under the same handle is refused and nothing is saved.
						String templateHandle = template.getHandle();

						// Validation appends its own messages; when it fails, no success or
						// failure line is added for this file.
						if (this.validate(template, assignPolicies)) {
							boolean uploadSucc = false;
							// In EJB mode a local Studio bean is created per file; otherwise the
							// studioService bean is used, and without it uploadSucc stays false
							// and the file is reported as a failure.
							if (Engine.isEJB) {
								StudioLocal studioLocal = StudioUtil
										.getLocalHome().create();
								if (studioLocal
										.isDeployedTemplate(templateHandle)) {
									result.set(result.get() + "ERROR! Template has been deployed before.");
								} else {
									uploadSucc = studioLocal.saveDesignTemplate(
											wfPackage, assignPolicies,
											actionMappings);
								}

							} else {
								String beanName = "studioService";
								if (ContextUtil.getApplicationContext().containsBean(beanName)) {
									Studio studio = (Studio) ContextUtil.getBean(beanName);
									if (studio.isDeployedTemplate(templateHandle)) {
										result.set(result.get() + "ERROR! Template has been deployed before.");
									} else {
										uploadSucc = studio.saveDesignTemplate(
												wfPackage, assignPolicies,
												actionMappings);
									}
								}
							}

							// A template refused as already deployed also reaches the failure
							// branch, so its entry reads the ERROR text followed by the failure
							// line.
							if (uploadSucc) {
								result.set(result.get() + "File:" + clientFileName + ", upload success;");
							} else {
								result.set(result.get() + "File:" + clientFileName + ", upload failure;");
							}
		
							myFile = null;
						}
					} catch (FileNotFoundException e) {
						// Read errors for one file are only printed and leave no message for it;
						// other exceptions leave this block after the reader is closed and reach
						// the outer catch.
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							in.close();
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Error : " + e.toString());
			// Replaces rather than appends: messages from files already processed are lost and the
			// page shows only the exception text.
			result.set(e.toString());
		}

		// The redirect happens whatever the outcome; the accumulated text is Base64 encoded with
		// escapes so it can travel as the result query parameter.
		String url = request.getContextPath() + "/jsp/console/wftemplate/uploadtemplate.jsp";	
		//将结果编码后附加到URL
		url = url + "?result=" + Base64.encodeToStringWithEscapes(((String) result.get()).getBytes(), false);
		response.sendRedirect(url);
	}

	public void destroy() {
	}
	
	/**
	 * 校验模板
	 */
	private boolean validate(Template template,AssignPolicies[] assignPolicies ) {
		
		//判断模板是否为空
		if(template == null) return false;
		
		//校验是否通过
		boolean isPass = false;
		
		Set transitionIds = new HashSet();
		Set nodeHandles = new HashSet();
		Set varIds = new HashSet();
		Set varHandles = new HashSet();
		
		ArrayList nodeIdList = new ArrayList();
		
		//记录键值对(handle,id)
		Map handleId = new HashMap();
		
		//将模板中各元素的handle放入nodeHandles，将模板中各元素的Id放入nodeIdList
		constructNodeHandlesAndIds(template, nodeHandles, nodeIdList, handleId);
		
		//校验模板结构、结点Id唯一性及分派策略主版本
		isPass = validate_Template_Struct(template) 
					&& validate_NoDuplicId(nodeIdList) &&
					this.validate_MainVersion(assignPolicies);
		
		// The checks are joined with &&, so they run in order and stop at the first failure: a
		// malformed graph hides duplicate-id and version messages. Each failing check appends its
		// own message to the thread's buffer.
		return isPass;
	}
	/**
	 * 校验分派策略主版本，主版本小于1时提示升级模板
	 * @param assignPolicies
	 */
	private boolean validate_MainVersion(AssignPolicies[] assignPolicies){
		boolean isPass = true;
		// No policy groups at all fails without adding any message, so that file's entry in the
		// result stays empty.
		if(assignPolicies == null || assignPolicies.length == 0){
			return false;
		}
		// Only the first policy group's main version is checked; e.g. 0 fails with the upgrade
		// message, while 1 or more passes.
		int mainVersion = assignPolicies[0].getMainVersion();
		String NLS_Error = "Error! Please upgrade template to the 3.2.1 version. ";
		if(mainVersion < 1){
			result.set(result.get() + NLS_Error);
			isPass = false;
		}
		return isPass;
	}
	
	private boolean validate_Template_Struct(Template template) {
		boolean isPass = true;
		
		// FlowModelGraph.checkWellFormed returns a list of problems; any entry fails the check,
		// but only one fixed message is appended, not the entries themselves.
		FlowModelGraph flowModelGraph = new FlowModelGraph(template);
		List structErrors = flowModelGraph.checkWellFormed();
		
		if(structErrors != null && structErrors.size() > 0) {
			String NLS_Error = "Error! The template structure is not wellformed.";
			result.set(result.get() + NLS_Error);
			isPass = false;
		}
		return isPass;
	}
	
	/**
	 * 检查是否存在重复ID
	 * @param nodeIdList
	 */
	private boolean validate_NoDuplicId(ArrayList nodeIdList){
		boolean isPass=true;
		
		// Every pair is compared, so an id seen k times yields k(k-1)/2 messages: ids [a, b, a, a]
		// give three "Duplicate node Id:a" entries, from pairs (0,2), (0,3) and (2,3). Messages
		// are appended with no separator between them.
		Object[] ids = nodeIdList.toArray();

		for (int i=0; i<ids.length; ++i){
			String checkId = ids[i].toString();
			for(int j=i+1; j<ids.length; ++j){
				if (ids[j].toString().equals(checkId)){
					String NLS_Error = "Error! Duplicate node Id:";
					result.set(result.get() + NLS_Error + checkId);
					isPass = false;
				}
			}
		}
		
		return isPass;
	}
	
	
	private void validateTaskNodeOutRoutes(Template template) {
		int taskNodeCount = template.getNodes().getTaskNodeCount();
		if (taskNodeCount>0)
		{
			for (int i=0; i<taskNodeCount; ++i)
			{
				TaskNode taskNode = template.getNodes().getTaskNode(i);
				List routeList = getRoute (template, taskNode.getHandle());
				if (routeList!=null && routeList.size()>1)
				{
					int flag = 0;
					Iterator it = routeList.iterator();
					while (it.hasNext())
					{
						Route multiRoute = (Route)it.next();
						if (multiRoute.getIsDefault())
						{
							flag ++;
							break;
						}
					}
					if (flag>0)
					{
						String NLS_Error = "\t一个任务结点的多条出边中,不可以设置缺省边,结点Id:";
						NLS_Error += taskNode.getHandle();
					}
				}
			}
		}
	}
	
	private List getRoute (Template template,String fromHandle) 
	{
		List routeList = new ArrayList ();
		for (int i=0; i<template.getRoutes().getRoutesItemCount(); ++i) 
		{
			Route route = template.getRoutes().getRoutesItem(i).getRoute();
			if ((route).getFromNodeHandle().equals(fromHandle)) 
				routeList.add(route);
		}
		return routeList;
	}
	
	/**
	 * 将template中各元素的handle放入nodeHandles
	 * @param template
	 * 					模板流程
	 * @param nodeHandles
	 * 					元素ID列表
	 */
	private void constructNodeHandlesAndIds(Template template, 
												Set nodeHandles, 
												ArrayList nodeIdList, Map handleId)
	{
		// The start node comes first, then every node of each kind in a fixed order: task, join,
		// split, event, timer, subflow, nop, done. The id list keeps duplicates, which
		// validate_NoDuplicId needs, while the handle set and map collapse repeated handles.
		nodeHandles.add(template.getNodes().getStartNode().getHandle());
		nodeIdList.add(template.getNodes().getStartNode().getId());
		handleId.put(template.getNodes().getStartNode().getHandle(), template.getNodes().getStartNode().getId());
		for(int i = 0; i < template.getNodes().getTaskNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getTaskNode(i).getHandle());
			nodeIdList.add(template.getNodes().getTaskNode(i).getId());
			handleId.put(template.getNodes().getTaskNode(i).getHandle(), template.getNodes().getTaskNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getJoinNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getJoinNode(i).getHandle());
			nodeIdList.add(template.getNodes().getJoinNode(i).getId());
			handleId.put(template.getNodes().getJoinNode(i).getHandle(), template.getNodes().getJoinNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getSplitNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getSplitNode(i).getHandle());
			nodeIdList.add(template.getNodes().getSplitNode(i).getId());
			handleId.put(template.getNodes().getSplitNode(i).getHandle(), template.getNodes().getSplitNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getEventNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getEventNode(i).getHandle());
			nodeIdList.add(template.getNodes().getEventNode(i).getId());
			handleId.put(template.getNodes().getEventNode(i).getHandle(), template.getNodes().getEventNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getTimerNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getTimerNode(i).getHandle());
			nodeIdList.add(template.getNodes().getTimerNode(i).getId());
			handleId.put(template.getNodes().getTimerNode(i).getHandle(), template.getNodes().getTimerNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getSubflowNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getSubflowNode(i).getHandle());
			nodeIdList.add(template.getNodes().getSubflowNode(i).getId());
			handleId.put(template.getNodes().getSubflowNode(i).getHandle(), template.getNodes().getSubflowNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getNopNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getNopNode(i).getHandle());
			nodeIdList.add(template.getNodes().getNopNode(i).getId());
			handleId.put(template.getNodes().getNopNode(i).getHandle(), template.getNodes().getNopNode(i).getId());
		}
		for(int i = 0; i < template.getNodes().getDoneNodeCount(); i++) {
			nodeHandles.add(template.getNodes().getDoneNode(i).getHandle());
			nodeIdList.add(template.getNodes().getDoneNode(i).getId());
			handleId.put(template.getNodes().getDoneNode(i).getHandle(), template.getNodes().getDoneNode(i).getId());
		}
	} 
	
	/**
	 * Walks policy groups, their policies and each policy's descriptions, unescaping every policy
	 * script in place; a null group or a null policy array ends the walk for that branch.
	 */
	private static void unescapeAssignPolicyScript(AssignPolicies assignPolicies) {
		
		if (assignPolicies == null)
			return;
		AssignPolicy[] assignPolicyArray = assignPolicies.getAssignPolicy();
		
		if (assignPolicyArray != null) {
			for (int i = 0; i < assignPolicyArray.length; i++) {
				unescapeAssignPolicyScript(assignPolicyArray[i]);
			}
		} else {
			return;
		}
		
	}

	private static void unescapeAssignPolicyScript(AssignPolicy assignPolicy) {
		// A null policy, or a null description array, ends this branch without change.
		if (assignPolicy == null) {
			return;
		}

		AssignDescriptions assignDescs = assignPolicy.getAssignDescriptions();
		AssignDescription[] assignDescArray = assignDescs
				.getAssignDescription();

		if (assignDescArray != null) {
			for (int j = 0; j < assignDescArray.length; j++) {
				AssignDescription assignDescription = assignDescArray[j];
				unescapeAssignPolicyScript(assignDescription);
			}

		} else {
			return;
		}
	}

	private static void unescapeAssignPolicyScript(
			AssignDescription assignDescription) {
		if (assignDescription == null) {
			return;
		}
	
		// The stored script is replaced by its Java-unescaped form, e.g. a backslash followed by t
		// becomes a tab character; both forms are printed to standard output.
		String escapedScript = assignDescription.getPolicyScript();
		System.out.println(escapedScript);
		String script = StringEscapeUtils.unescapeJava(escapedScript);
		System.out.println(script);
		assignDescription.setPolicyScript(script);

	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines with no separator, so line breaks in the
	 * XML are dropped. On an IOException it returns null; the callers then fail when building a
	 * StringReader from it and answer with their exception token.
	 */
	private String inputStream2String(InputStream is) {

		try {

			BufferedReader in = new BufferedReader(
					new InputStreamReader(is,"UTF-8"));

			StringBuffer buffer = new StringBuffer();

			String line = "";

			while ((line = in.readLine()) != null) {

				buffer.append(line);

			}

			return buffer.toString();

			

		} catch (IOException e) {

			e.printStackTrace();

		}

		return null;

	}
	
	/**
	 * Saves the workflow package posted as the raw request body as a design template in one step,
	 * with no validation and no deployed-template check.
	 */
	private void uploadTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ServletInputStream sis = request.getInputStream();
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();

		boolean isSuccess = false;
		try {
			
			String pros = inputStream2String(sis);
			// Every "!!" in the body becomes one backslash before parsing, so the body carries
			// backslashes in that form and a literal "!!" cannot reach the parser.
			pros = StringUtils.replace(pros, "!!", "\\");
			StringReader reader = new StringReader(pros);
			
			WfFile wfFile = (WfFile)EngineXmlParser.unmarshal(WfFile.class, reader, false);
			wfFile.getWfPackage().getTemplates().getTemplatesItem(0).getTemplate();
			
			WfPackage wfPackage = wfFile.getWfPackage();
			ActionMappings actionMappings = wfFile.getActionMappings();
			AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();
			
			
			if (Engine.isEJB) {

				StudioLocal localHome = StudioUtil.getLocalHome().create();
				isSuccess = localHome.saveDesignTemplate(wfPackage,
						assignPolicies, actionMappings);

			} else {
				String beanName = "studioService";
				if (ContextUtil.getApplicationContext().containsBean(beanName)) {
					Studio studioService = (Studio) ContextUtil
							.getBean(beanName);
					isSuccess = studioService.saveDesignTemplate(wfPackage,
							assignPolicies, actionMappings);
				}
			}

			// Answers success or failure from the save; a missing studioService bean yields
			// failure.
			if (isSuccess) {
				pw.write(MSG_SUCCESS);
			} else {
				pw.write(MSG_FAILURE);
			}
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			e.printStackTrace();
			LOG.error(e);
		} finally {
			// The writer and input stream are closed here on every path.
			if (pw != null) {
				pw.close();
			}
			if (sis != null) {
				sis.close();
			}
		}
	}

	/**
	 * Saves a changed template under a new main version and answers with that version number.
	 */
	private void updateTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ServletInputStream sis = request.getInputStream();
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();
		boolean isSuccess = false;
		try {
			
			String pros = inputStream2String(sis);
			pros = StringUtils.replace(pros, "!!", "\\");
			StringReader reader = new StringReader(pros);
			
			WfFile wfFile = (WfFile)EngineXmlParser.unmarshal(WfFile.class, reader, false);
			wfFile.getWfPackage().getTemplates().getTemplatesItem(0).getTemplate();
			
			//校验版本
			String packageId  = wfFile.getWfPackage().getId();
			String templateId  = wfFile.getWfPackage().getTemplates().getTemplatesItem(0).getTemplate().getId();
			String templateHandle = wfFile.getWfPackage().getTemplates().getTemplatesItem(0).getTemplate().getHandle();
			
			// State 0 means neither deployed nor saved; only templates already saved or deployed
			// may be updated, and a stateError answer changes nothing.
			int state = this.getTemplateState(templateHandle);
        	//模板尚未上传时不允许修改
        	if(state == 0) { 
        		pw.write(MSG_STATE_ERROR);
        	}
        	else {
				
				WfPackage wfPackage = wfFile.getWfPackage();
				ActionMappings actionMappings = wfFile.getActionMappings();
				AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();
				
				int lastMainVersion = 0;
				int newVersion = 0;
				new FlowModelChangeUtil();
	        	  
				if (Engine.isEJB) {
	      
					StudioLocal localHome = StudioUtil.getLocalHome().create();
					
					// The new main version is the stored last version plus one, e.g. last 3 gives
					// 4. changeVersion stamps the model with 4 and sub version 0, and the policy
					// groups, their policies and the action mappings receive the same number, so
					// every part saved together agrees.
					lastMainVersion = localHome.getDBLastVersion(packageId, templateId);
					
					newVersion = lastMainVersion+1;
					FlowModelChangeUtil.changeVersion(wfFile, newVersion, 0);
					for(AssignPolicies policies : assignPolicies){
						policies.setMainVersion(newVersion);
						if(policies.getAssignPolicy() != null){
							for(AssignPolicy policy : policies.getAssignPolicy()){
								policy.setMainVersion(newVersion);
							}
						}
					}
					if(actionMappings != null){
						actionMappings.setMainVersion(newVersion);
					}
					isSuccess = localHome.saveDesignTemplate(wfPackage,assignPolicies, actionMappings);
	
				} else {
					String beanName = "studioService";
					if (ContextUtil.getApplicationContext().containsBean(beanName)) {
						Studio studioService = (Studio) ContextUtil.getBean(beanName);
						
						lastMainVersion = studioService.getDBLastVersion(packageId, templateId);
						
						newVersion = lastMainVersion+1;
						FlowModelChangeUtil.changeVersion(wfFile, newVersion, 0);
						for(AssignPolicies policies : assignPolicies){
							policies.setMainVersion(newVersion);
							if(policies.getAssignPolicy() != null){
								for(AssignPolicy policy : policies.getAssignPolicy()){
									policy.setMainVersion(newVersion);
								}
							}
						}
						if(actionMappings != null){
							actionMappings.setMainVersion(newVersion);
						}						
						isSuccess = studioService.saveDesignTemplate(wfPackage,assignPolicies, actionMappings);
					}
				}
				// On success the body is the new version number itself, e.g. "4", instead of the
				// success token; newVersion stays 0 when no backend was reached, which gives
				// failure.
				if (isSuccess && newVersion > 0) {
					pw.write(newVersion+"");
				} else {
					pw.write(MSG_FAILURE);
				}
				
			}
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			e.printStackTrace();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
			if (sis != null) {
				sis.close();
			}
		}
	}
	
	/**
	 * Returns one stored template version as XML, identified by package id, template id and main
	 * and sub version parameters.
	 */
	private void getTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();

		try {			
			String packageId = request.getParameter("packageId");
			String templateId = request.getParameter("templateId");
			String mainVersion = request.getParameter("mainVersion");
			String subVersion = request.getParameter("subVersion");
			
			// Missing or empty version parameters default to 0; a non-numeric value throws
			// NumberFormatException and the answer is the exception token.
			int mv = 0,sv = 0;
			if(mainVersion != null && !"".equals(mainVersion)){
				mv = Integer.parseInt(mainVersion);
			}
			if(subVersion != null && !"".equals(subVersion)){
				sv = Integer.parseInt(subVersion);
			}
			
			WfFile wfFile = null;
			// 通过本地访问ejb
			if (Engine.isEJB) {

				StudioLocal studio = StudioUtil.getLocalHome().create();
				
				wfFile = studio.getWfFile(packageId, templateId, mv, sv);
			} else {

				String beanName = "studioService";
				if (ContextUtil.getApplicationContext().containsBean(beanName)) {
					Studio studioService = (Studio) ContextUtil.getBean(beanName);
					wfFile = studioService.getWfFile(packageId, templateId, mv, sv);
				}
			}
			
			// The fetched WfFile is marshalled as UTF-8 XML without escaping and written whole as
			// the response.
			String tmplXml = EngineXmlParser.marshalNoEscape(wfFile, false, "UTF-8");
			System.out.println("*****************tmplXml:\n"+tmplXml);
			pw.write(tmplXml);
			pw.flush();
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * Deploys a saved template by handle and answers success, failure or stateError.
	 */
	private void deployTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		boolean isSuccess = false;
		PrintWriter pw = response.getWriter();

		try {
			String templateHandle = request.getParameter("templateHandle");
			// Only state 0 is refused, so a template already deployed (state 2) may be deployed
			// again.
			int state = this.getTemplateState(templateHandle);
        	//模板尚未上传时不允许部署
        	if(state == 0) { 
        		pw.write(MSG_STATE_ERROR);
        	}
        	else {
        		//通知多个流程引擎更新模板缓存中的最大主修订版本模板标志
				deleteNewestTemplateFlagFromCacheController(templateHandle);
	        	
				// The engines were already told to drop their newest-version flag before this
				// deploy call, whether or not the deploy then succeeds; notification errors are
				// logged inside that call and never stop the deploy.
				if (Engine.isEJB) {
				
					StudioLocal localHome = StudioUtil.getLocalHome().create();
					isSuccess = localHome.deployFullTemplate(templateHandle);
				}
				else {
					String beanName = "studioService";
					if(ContextUtil.getApplicationContext().containsBean(beanName)) {
						Studio studioService = (Studio) ContextUtil.getBean(beanName);
						isSuccess = studioService.deployFullTemplate(templateHandle);
					}
				}
				
				
				if (isSuccess) {
					pw.write(MSG_SUCCESS);
				} 
				else {
					pw.write(MSG_FAILURE);
				}
        	}
			pw.flush();
			
		} 
		catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		}
		finally {
			if (pw != null) {
				pw.close();
			}
		}

	}
	
	/// 撤销部署
	private void undeployTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		PrintWriter pw = response.getWriter();

		try {

			String templateHandle = request.getParameter("templateHandle");
			// Only a deployed template (state 2) may be undeployed.
			int state = this.getTemplateState(templateHandle);
			//只有部署状态的才允许撤销
			if(state != 2){
				pw.write(MSG_STATE_ERROR);
			}
			else{
				boolean hasProcess = false;

				// When processes exist for the handle the template stays deployed and the answer
				// is hasProcess; otherwise the engines drop it from their caches first, then the
				// backend undeploys it.
				if (Engine.isEJB) {

					StudioLocal localHome = StudioUtil.getLocalHome().create();
					// 判断是否存在历史流程

					boolean existProcess = localHome.hasProcess(templateHandle);

					if (!existProcess) {
						deleteTemplateFromCacheController(templateHandle);
						localHome.undeployTemplate(templateHandle);
					} else {
						hasProcess = true;
					}

				} else {
					String beanName = "studioService";
					if (ContextUtil.getApplicationContext().containsBean(beanName)) {
						Studio studioService = (Studio) ContextUtil
								.getBean(beanName);
						boolean existProcess = studioService
								.hasProcess(templateHandle);
						if (!existProcess) {
							deleteTemplateFromCacheController(templateHandle);
							studioService.undeployTemplate(templateHandle);
						} else {
							hasProcess = true;
						}
					}
				}

				if (hasProcess) {
					pw.write(MSG_HAS_PROCESS);
				} else {
					pw.write(MSG_SUCCESS);
				}

			}
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}

	/// 删除模板
	private void deleteTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		boolean isSuccess = false;
		PrintWriter pw = response.getWriter();

		try {
			String templateHandle = request.getParameter("templateHandle");
			// Deletion needs state 1, saved but not deployed; deployed or unknown handles answer
			// stateError.
			int state = this.getTemplateState(templateHandle);
			//如果不是已上传状态则不允许删除
			if(state != 1) {
				pw.write(MSG_STATE_ERROR);
			}
			else {
				if (Engine.isEJB) {

					StudioLocal localHome = StudioUtil.getLocalHome().create();
					isSuccess = localHome.deleteTemplate(templateHandle);

				} else {
					String beanName = "studioService";
					if (ContextUtil.getApplicationContext().containsBean(beanName)) {
						Studio studioService = (Studio) ContextUtil
								.getBean(beanName);
						isSuccess = studioService.deleteTemplate(templateHandle);
					}
				}

				if (isSuccess) {
					pw.write(MSG_SUCCESS);
				} else {
					pw.write(MSG_FAILURE);
				}
			}
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * Writes a fixed notice line and closes the writer.
	 */
	private void unknowMehthod(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		PrintWriter pw = response.getWriter();

		try {
			pw.println("unknow method");
			pw.flush();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * Validates a posted workflow package without saving anything and answers success or the
	 * collected messages.
	 */
	private void validateTemplate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Getting the stream and the writer happens outside the try, so a failure there reaches
		// doGet's catch and produces no answer token.
		ServletInputStream sis = request.getInputStream();
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();
		
		String pros = inputStream2String(sis);
		pros = StringUtils.replace(pros, "!!", "\\");
		
		try {
			StringReader stringReader = new StringReader(pros);
			WfFile wfFile = (WfFile) EngineXmlParser.unmarshal(WfFile.class, stringReader, true);
			
			// An empty result means no warnings, errors or policy problems; otherwise the
			// concatenated messages are sent back verbatim.
			String result = this.validateAll(wfFile);
			if(result.length() == 0) {
				pw.write(MSG_SUCCESS);
			} else {
				pw.write(result);
			}
			pw.flush();
			
		} catch (Exception e) {
			if (e instanceof MarshalException) {
				//返回MarshalException的原因信息
				String exp = e.getCause().getMessage();
				pw.write(MSG_MARSHALEXP + exp);
			} else {
				pw.write(MSG_EXCEPTION);
			}
			pw.flush();
			e.printStackTrace();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * 校验
	 * 包括模板语法检查, 分派策略语法检查
	 * @param wfFile
	 */
	private String validateAll(WfFile wfFile)throws Exception {
		// The BizVarSet shared definition is fetched and parsed on every call rather than taken
		// from the static cache that getBizVariableSet keeps; when it is empty or unavailable the
		// validator gets null.
		StringBuffer result = new StringBuffer();
		String bvsXml = null;
		if (Engine.isEJB) {

			StudioLocal localHome = StudioUtil
					.getLocalHome().create();
			bvsXml = localHome.getSharedDefinition("BizVarSet");
			
		} else {
			String beanName = "studioService";
			if (ContextUtil.getApplicationContext().containsBean(beanName)) {
				Studio studioService = (Studio) ContextUtil
						.getBean(beanName);
				bvsXml = studioService.getSharedDefinition("BizVarSet");
			}
		}
		
		BizVariableSet bvs = null;
		if(bvsXml != null && !bvsXml.trim().equals("")) {
			Reader in = new StringReader(bvsXml);
			bvs = (BizVariableSet) EngineXmlParser.unmarshal(BizVariableSet.class, in,
					true);
			in.close();
		}
		//模板语法检查
		Template template = wfFile.getWfPackage().getTemplates().getTemplatesItem(0)
		.getTemplate();
		// SyntaxValidator checks the first template against those business variables. Warnings are
		// appended before errors, with no separators, and a warning alone makes the result
		// non-empty, which every caller treats as a failed validation.
		SyntaxValidator sv = new SyntaxValidator(template, bvs);
		sv.validate();
		Set errorMessages = sv.getErrorMessages();
		Set warningMessages = sv.getWarningMessages();
		if (warningMessages != null && warningMessages.size()>0) {
			Iterator it = warningMessages.iterator();
			while (it.hasNext()) {
				String e = (String)it.next();
				result.append(e);
			}
		}
		if (errorMessages != null && errorMessages.size() > 0) {
			Iterator it = errorMessages.iterator();
			while (it.hasNext()) {
				String e = (String)it.next();
				result.append(e);
			}
		}
		
		//分派策略语法检查
		String policiesError = this.validateAssignPolicies(wfFile);
		// Policy problems come last; null means there are none.
		if(policiesError != null){			
			result.append(policiesError);
		}
		
		return result.toString();
	}
	
	private void getTemplateState(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		PrintWriter pw = response.getWriter();

		try {
			String templateHandle = request.getParameter("templateHandle");
			//获得模板状态
			int state = this.getTemplateState(templateHandle);
			// Writes the numeric state, 0, 1 or 2, as text.
			pw.write(Integer.toString(state));
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * 获得模板状态
	 * @param templateHandle
	 * 					模板handle
	 * @return
	 * 			0-初始化;1-已上传;2-已部署
	 * @throws Exception
	 */
	private int getTemplateState(String templateHandle) throws Exception {
		
		// Starts at 0, which is also the answer when the studioService bean is absent.
		int state = 0;
		
		try {
			
			boolean existTemp = false, existSdTemp = false;
			
			if (Engine.isEJB) {

				StudioLocal localHome = StudioUtil
						.getLocalHome().create();
				existTemp = localHome.isDeployedTemplate(templateHandle);
				existSdTemp = localHome.isSavedDesignTemplate(templateHandle);
				
			} else {
				String beanName = "studioService";
				if (ContextUtil.getApplicationContext().containsBean(beanName)) {
					Studio studioService = (Studio) ContextUtil
							.getBean(beanName);
					existTemp = studioService.isDeployedTemplate(templateHandle);
					existSdTemp = studioService.isSavedDesignTemplate(templateHandle);
				}
			}
	
			// Deployed wins over saved: a template that is both deployed and saved reports 2.
			if (existTemp) {
				state = 2;
			} else if (existSdTemp) {
				state = 1;
			}
		} catch (Exception e) {
			// The error is logged and rethrown, so each handler answers with its exception token.
			LOG.error(e);
			throw e;
		}
		
		return state;
	}
	
	/**
	 * 上传未部署的分派策略
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void uploadPolicy(HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Saves posted assignment policies as design policies without deploying them.
		ServletInputStream sis = request.getInputStream();
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();
		
		try {
			
			String pros = inputStream2String(sis);
			pros = StringUtils.replace(pros, "!!", "\\");
			StringReader stringReader = new StringReader(pros);
			WfFile wfFile = (WfFile) EngineXmlParser.unmarshal(WfFile.class, stringReader, true);
			
			// No template state is checked here; the policies are saved only when validateAll
			// returns nothing, and any warning or error text is sent back instead.
			String result = this.validateAll(wfFile);
			if(result.length() > 0) {
				pw.write(result);
			}
			else { 
		        //将分派策略保存到数据库
				AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();
				
		        if(Engine.isEJB) {
		        	StudioLocal localHome = StudioUtil.getLocalHome().create();
		        
					// Each policy group is saved separately through updateDesignPolicy; nothing is
					// deployed and no engine cache is told.
					for(AssignPolicies policies : assignPolicies){
						localHome.updateDesignPolicy(policies);
					}
		        }
		        
		        else {
		        	String beanName = "studioService";
		        	if(ContextUtil.getApplicationContext().containsBean(beanName)) {
		        		Studio studioService = (Studio) ContextUtil.getBean(beanName);
						for(AssignPolicies policies : assignPolicies){
							studioService.updateDesignPolicy(policies);
						}
		        	}
		        }
		        pw.write(MSG_SUCCESS);
			}
			pw.flush();
			
		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			e.printStackTrace();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
			if (sis != null) {
				sis.close();
			}
		}
	}
	
	/**
	 * 部署已上传的分派策略
	 * @param request
	 * @param response
	 * @throws Exception
	 */
    private void deployPolicy(HttpServletRequest request,HttpServletResponse response) throws Exception {
    	
		PrintWriter pw = response.getWriter();

		try {
			//得到模板handle、状态
			String templateHandle = request.getParameter("templateHandle");
			int state = this.getTemplateState(templateHandle);
			// 只有模板处于“已部署”状态时，才允许部署分派策略。
			if (state != 2) {
				pw.write(MSG_STATE_ERROR);
			}
			else {
				String packageId = request.getParameter("packageId");
				String templateId = request.getParameter("templateId");
				String mainVersion = request.getParameter("mainVersion");
				String subVersion = request.getParameter("subVersion");
				
				int mv = 0,sv = 0;
				if(mainVersion != null && !"".equals(mainVersion)){
					mv = Integer.parseInt(mainVersion);
				}
				if(subVersion != null && !"".equals(subVersion)){
					sv = Integer.parseInt(subVersion);
				}
				
				if (Engine.isEJB) {
	
					StudioLocal studio = StudioUtil.getLocalHome().create();
					studio.deployAllDesignPolicies(packageId, templateId, mv, sv);
				} else {
	
					String beanName = "studioService";
					if (ContextUtil.getApplicationContext().containsBean(beanName)) {
						Studio studioService = (Studio) ContextUtil.getBean(beanName);
						studioService.deployAllDesignPolicies(packageId, templateId, mv, sv);
					}
				}
				
				pw.write(MSG_SUCCESS);
			}
			pw.flush();

		} catch (Exception e) {
			pw.write(MSG_EXCEPTION);
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
    
    /**
     * 上传并部署分派策略
     * @param request
     * @param response
     * @throws Exception
     */
    private void uploadAndDeployPolicy(HttpServletRequest request,HttpServletResponse response) throws Exception {
    	// Validates, saves and deploys the posted assignment policies for a deployed template,
    	// then has every engine refresh its policy cache.
    	ServletInputStream sis = request.getInputStream();
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();
		
		try {
			String pros = inputStream2String(sis);
			pros = StringUtils.replace(pros, "!!", "\\");
			StringReader stringReader = new StringReader(pros);
			WfFile wfFile = (WfFile) EngineXmlParser.unmarshal(WfFile.class, stringReader, true);
			
			//得到保存过的模板handle、状态
			Template template = wfFile.getWfPackage().getTemplates().getTemplatesItem(0).getTemplate();
			// The handle of the first template in the posted file selects the stored template
			// whose state is checked.
			String templateHandle = template.getHandle();
        	int state = getTemplateState(templateHandle);
        	
        	// 只有模板处于“已部署”状态时，才允许部署分派策略。
        	if(state != 2) { 
        		pw.write(MSG_STATE_ERROR);
        	}else{ 	
        		//校验上传的分派策略
				String result = this.validateAll(wfFile);
				// Any validation text, warnings included, is sent back and nothing is saved or
				// deployed.
				if(result.length() > 0) {
					pw.write(result);
				}
				else {
			        //将分派策略保存到数据库
					AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();
					//key
					String packageId = wfFile.getWfPackage().getId();
					String templateId = template.getId();
					// The cache keys and the deploy key come from the posted template's own ids
					// and versions, not from request parameters.
					int mv = template.getMainVersion();
					int sv = template.getSubVersion();
					
					//先删除
					this.deleteAssignPolicyFromCacheController(packageId,templateId,mv,sv);
					
			        // The order matters: engines drop cached policies for this key, the stored
			        // policies are replaced and marked deployed, then engines reload, so they read
			        // the new deployed data rather than the old copies.
			        if(Engine.isEJB) {
			        	StudioLocal localHome = StudioUtil.getLocalHome().create();
			        	//更新分派策略存储的clob
						for(AssignPolicies policies : assignPolicies){
							localHome.updateDesignPolicy(policies);
						}
						//修改分派策略表状态为已部署
						localHome.deployAllDesignPolicies(packageId, templateId, mv, sv);
			        }
			        
			        else {
			        	String beanName = "studioService";
			        	if(ContextUtil.getApplicationContext().containsBean(beanName)) {
			        		Studio studioService = (Studio) ContextUtil.getBean(beanName);
							for(AssignPolicies policies : assignPolicies){
								studioService.updateDesignPolicy(policies);
							}
							//修改分派策略表状态为已部署
							studioService.deployAllDesignPolicies(packageId, templateId, mv, sv);
			        	}
			        }
			        
			        //update cache
			        this.reloadAssignPolicyCacheController(packageId,templateId,mv,sv);
			        // Success is reported even when an engine could not be notified, because those
			        // failures are only logged.
			        pw.write(MSG_SUCCESS);
				}
        	}
			pw.flush();

		} catch (Exception e) {
			if (e instanceof MarshalException) {
				//返回MarshalException的原因信息
				String exp = e.getCause().getMessage();
				pw.write(MSG_MARSHALEXP + exp);
			} else {
				pw.write(MSG_EXCEPTION);
			}
			pw.flush();
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
    }
	
	/**
	 * 校验模板包中的分派策略
	 * @param wfFile
	 */
	public static String validateAssignPolicies(WfFile wfFile){
		// A syntax error takes precedence over undefined-variable reports, since
		// doAssignPoliciesValidate stops at the first ParseException. Returns null when there is
		// nothing to report; e.g. two undefined variables give the header line followed by two
		// tab-indented entries.
		String errsString = null;		
		ArrayList errorsList = new ArrayList();		
		String parserErrorInfo = doAssignPoliciesValidate(wfFile,errorsList);
		
		if(parserErrorInfo != null){
			errsString = "\n "+ "分派策略语法校验出错：" + "\n"+ parserErrorInfo;
		} else if (errorsList.size() > 0){
			errsString = "以下结点分派策略中存在未定义变量：";

			for (int i = 0; i < errorsList.size(); i++) {
				errsString += "\n\t" + errorsList.get(i);
			}
		} 
		return errsString;
	}
	
	private static String doAssignPoliciesValidate(WfFile wfFile,ArrayList errorsList){
		Template template = wfFile.getWfPackage().getTemplates().getTemplatesItem(0)
		.getTemplate();
		AssignPolicies[] assignPolicies = wfFile.getAssignPolicies();

		ArrayList varsList = new ArrayList();
		// With no policy groups nothing is checked and the result is null.
		if (assignPolicies != null && assignPolicies.length > 0) {
			AssignPolicyParser parser = new AssignPolicyParser();

			// Template variable names are joined with commas and split again; StringTokenizer
			// skips empty tokens, so blank names vanish, and a name containing a comma becomes two
			// entries.
			String varNameStr = "";

			Variables variables = template.getVariables();
			if (variables != null) {
				for (int i = 0; i < variables.getVariableCount(); i++) {
					varNameStr += variables.getVariable(i).getName() + ",";
				}
			}

			StringTokenizer varNames = new StringTokenizer(varNameStr, ",");
			while (varNames.hasMoreElements()) {
				varsList.add(varNames.nextToken());
			}

			for (AssignPolicies policies : assignPolicies) {

				if (policies.getAssignPolicy() != null) {
					for (AssignPolicy policy : policies.getAssignPolicy()) {
						AssignDescriptions descriptions = policy
								.getAssignDescriptions();
						if (descriptions != null
								&& descriptions.getAssignDescription() != null) {
							for (AssignDescription description : descriptions
									.getAssignDescription()) {
								String scriptStr = description.getPolicyScript();
								try {
									String[] vars = parser
											.getPolicyScriptVarNames(scriptStr);

									// getLocalVarNames takes no script, so it is read right after
									// parsing each script and reflects what that parse left in the
									// shared parser.
									String[] localVars = parser
											.getLocalVarNames();
									// A name counts as defined when it is a template variable, a
									// local of the same script or a global variable; otherwise the
									// node id and variable are recorded and checking goes on.
									for (int i = 0; i < vars.length; i++) {
										if (!varsList.contains(vars[i])
												&& !isLocalVar(vars[i],
														localVars)
												&& !isGlobalVar(vars[i]))
											errorsList.add("结点:"
													+ policy.getNodeId()
													+ " 变量：" + vars[i]);
									}

								} catch (ParseException e) {
									// The first syntax error ends the whole walk and its message,
									// naming the node, is returned; entries already collected are
									// then ignored by validateAssignPolicies.
									return "结点:" + policy.getNodeId()
											+ " 分派策略语法错误："
											+ e.getMessage();
								}
							}
						}
					}
				}
			}
		}
		
		// null means every script parsed; undefined variables, if any, are only in errorsList.
		return null;
	}
	
	/**
	 * 是否是本地变量
	 * */
	private static boolean isLocalVar(String var, String[] locals) {

		// A null name or a null list of locals counts as not local.
		if (var == null || locals == null)
			return false;

		for (int i = 0; i < locals.length; i++) {
			if (var.equals(locals[i]))
				return true;
		}
		return false;
	}
		
	/**
	 * 是否是全局变量
	 * */
	private static boolean isGlobalVar(String var) {
		// Uses the lazily loaded global set; while that load fails, every name counts as not
		// global.
		VariableSet vs = getGlobalVariables();
		if (vs == null || vs.getVariable(var) == null)
			return false;
		return true;
	}
	
	/**
	 * 获得全局变量
	 */
	private static VariableSet getGlobalVariables() {

		// Loaded once and then kept in the static field; later changes to global variables are not
		// picked up by this class.
		if (globalVariables == null) {

			try {

				if (Engine.isEJB) {

					// In EJB mode WfUtil.engineRemote decides between the remote and the local
					// worklist; otherwise the worklist service is used.
					if (WfUtil.engineRemote())
						globalVariables = WfUtil.getEngineWorklist()
								.getGlobalVariables(null);
					else
						globalVariables = WfUtil.getEngineWorklistLocal()
								.getGlobalVariables(null);

				} else {

					globalVariables = WfUtil.getEngineWorklistService()
							.getGlobalVariables(null);
				}

			} catch (Exception e) {

				// A failed load is logged and leaves the field null, so the next call tries again.
				LOG.error(e);
			}
		}
		return globalVariables;
	}
	
	/**
	 * 获得业务变量定义
	 */
	private static BizVariableSet getBizVariableSet() {
		// Loaded from the BizVarSet shared definition the first time a non-empty one is found,
		// then reused by every replaceBizExpression call.
		if (bizVariableSet == null) {
			String bizVarSetTag = "BizVarSet";
			String shareDef = null;
			try {
				if (Engine.isEJB) {

					StudioLocal localHome = StudioUtil.getLocalHome().create();
					shareDef = localHome.getSharedDefinition(bizVarSetTag);

				} else {
					String bean = "studioService";

					if (ContextUtil.getApplicationContext().containsBean(bean)) {
						Studio studioService = (Studio) ContextUtil
								.getBean(bean);
						shareDef = studioService.getSharedDefinition(bizVarSetTag);
					}
				}

				if (shareDef != null && !shareDef.equals("")) {
					Reader in = new StringReader(shareDef);
					bizVariableSet = (BizVariableSet) EngineXmlParser
							.unmarshal(BizVariableSet.class, in, false);
				}

			} catch (Exception e) {

				LOG.error(e);
			}
		}

		return bizVariableSet;
	}
	
	private void convertBizExpression (HttpServletRequest request,HttpServletResponse response) throws IOException{
		response.setCharacterEncoding("UTF-8");
		PrintWriter pw = response.getWriter();
		
		try {
			// Both parameters are URL-decoded as UTF-8 here; the variables XML also has "!!"
			// turned into backslashes before it is parsed into Variables.
			String bizExpression = URLDecoder.decode(
					request.getParameter("bizExpression"), "UTF-8");
			String variablesStr = URLDecoder.decode(request
					.getParameter("variables"), "UTF-8");

			variablesStr = StringUtils.replace(variablesStr, "!!", "\\");
			StringReader reader = new StringReader(variablesStr);
			Variables variables = (Variables)EngineXmlParser.unmarshal(Variables.class, reader, false);
			

			String expression = replaceBizExpression(bizExpression, variables);
			// A null result writes nothing, leaving an empty body.
			if(expression != null) {
				pw.write(expression);
			}
			pw.flush();
		} catch (Exception e) {
			// The answer is the exception token followed directly by the cause's message, or by
			// the exception's own message when there is no cause.
			String exp = (e.getCause() != null ? e.getCause() : e).getMessage();
			pw.write(MSG_EXCEPTION+exp);
			pw.flush();
			e.printStackTrace();	
			LOG.error(e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/**
	 * 将表达式中的业务变量名替换为流程变量
	 * @param str
	 * @param variables
	 * @throws WorkflowException
	 * @throws ParseException
	 */
	public static String replaceBizExpression(String str,Variables variables)throws WorkflowException, ParseException {
		// Copies each variable into an XML VariableSet, converts it to the runtime VariableSet,
		// and lets the parser replace business names in the expression using the cached business
		// variable set, which may be null.
		com.norlador.intelliflow.flowmodel.xml.VariableSet xmlVariableSet = new com.norlador.intelliflow.flowmodel.xml.VariableSet();
		for(int i=0; i<variables.getVariableCount(); i++) {
			xmlVariableSet.addVariable(variables.getVariable(i));
		}
		
		VariableSet variableSet = VariableSetUtil.convert2VariableSet(xmlVariableSet);
		AssignPolicyParser parser = new AssignPolicyParser();
		return parser.replaceBizNamesInExpression(str, variableSet, getBizVariableSet());
	}
	
	/**
	 * 从Cache缓存中删除传过来的所有月版本的相同版本的策略
	 * @param pkgId		包id
	 * @param tmplId		模板id
	 * @param mainVer	主版本号
	 * @param subVer		次版本号
	 */
	private void deleteAssignPolicyFromCacheController(String pkgId, String tmplId, int mainVer,
			int subVer){
		try{
			// Engines come from the console EJB or the consoleService bean; without that bean the
			// list stays null and no engine is notified.
			List engineList = null;
			// home/remote
			if(Engine.isEJB){
				ConsoleLocal consoleLocal = ConsoleUtil.getLocalHome().create();
				engineList = consoleLocal.getAllEngines();
			}else{
				String beanName = "consoleService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){
					Console consoleService = (Console)ContextUtil.getBean(beanName);
					engineList = consoleService.getAllEngines();
				}
			}			
			
			// The static contextPath is overwritten with this server's context path and used as
			// the prefix for every engine, so each engine is called under that same path.
			if(engineList != null){
				// 获得资源名
				contextPath = J2EEServerUtil.getContextPath();
				HttpClient client = null;
				HttpMethod method = null;

				for(int i = 0; i < engineList.size(); i++){
					EngineManagementVO emvo = (EngineManagementVO)engineList.get(i);
					
					// Each engine gets a client for its address, port and scheme; a failed request
					// is logged with the engine id and address, and the loop moves on to the next
					// engine.
					client = RfcClient.getHttpClient(emvo.isIsHTTPS(), emvo.getNetAddress(), emvo.getHttpPort());
					method = new GetMethod(contextPath + "/assignMgmtServlet");
										
					try {
						// The query names the delete operation and carries package id, template id
						// and both versions as decimal strings, e.g. mainVersion=4.
						method.setQueryString(new NameValuePair[] {
								new NameValuePair("methodName", "deleteAllSuiteAssignPolicyFromCache"),
								new NameValuePair("pkgId", pkgId),
								new NameValuePair("tmplId", tmplId),
								new NameValuePair("mainVersion", mainVer+""),
								new NameValuePair("subVersion", subVer+""),
						});
						// Execute the method.
						client.executeMethod(method);

					} catch (Exception ex){
						WorkflowLog.error("Exception when updating assign plolicy cache " +
						"on server '" + emvo.getId() + "' at " + emvo.getNetAddress() + ":" +
						emvo.getHttpPort() + ", message:\n" + ExceptionMsgUtil.getStacktrace(ex));
					} finally{
						// The connection is released and idle connections are closed after each
						// engine, whatever the outcome.
						if(method != null)
							method.releaseConnection();
						if(client != null)
							client.getHttpConnectionManager().closeIdleConnections(0);
					}
				}
			}
		}catch(Exception ex){
			// Errors outside the per-engine loop, such as getting the engine list, are logged and
			// swallowed, so the caller carries on.
			WorkflowLog.error("Exception when updating assign plolicy cache, message:\n"
					+ ExceptionMsgUtil.getStacktrace(ex));
		}
	}
	
	private void reloadAssignPolicyCacheController(String pkgId, String tmplId, int mainVer,
			int subVer){
		// Same engine walk as the delete variant, but asks each engine's assignMgmtServlet to
		// reload every policy for the key; uploadAndDeployPolicy calls it after the deploy, so
		// engines load the new data.
		try{
			List engineList = null;
			// home/remote
			if(Engine.isEJB){
				ConsoleLocal consoleLocal = ConsoleUtil.getLocalHome().create();
				engineList = consoleLocal.getAllEngines();
			}else{
				String beanName = "consoleService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){
					Console consoleService = (Console)ContextUtil.getBean(beanName);
					engineList = consoleService.getAllEngines();
				}
			}			
			
			if(engineList != null){
				// 获得资源名
				contextPath = J2EEServerUtil.getContextPath();
				HttpClient client = null;
				HttpMethod method = null;

				for(int i = 0; i < engineList.size(); i++){
					EngineManagementVO emvo = (EngineManagementVO)engineList.get(i);
					
					client = RfcClient.getHttpClient(emvo.isIsHTTPS(), emvo.getNetAddress(), emvo.getHttpPort());
					method = new GetMethod(contextPath + "/assignMgmtServlet");
										
					try {
						// Carries the same key as the delete request, with the reload operation
						// name instead.
						method.setQueryString(new NameValuePair[] {
								new NameValuePair("methodName", "reloadAllAssignPolicyToCache"),
								new NameValuePair("pkgId", pkgId),
								new NameValuePair("tmplId", tmplId),
								new NameValuePair("mainVersion", mainVer+""),
								new NameValuePair("subVersion", subVer+""),
						});
						// Execute the method.
						client.executeMethod(method);

					} catch (Exception ex){
						WorkflowLog.error("Exception when updating assign plolicy cache " +
						"on server '" + emvo.getId() + "' at " + emvo.getNetAddress() + ":" +
						emvo.getHttpPort() + ", message:\n" + ExceptionMsgUtil.getStacktrace(ex));
					} finally{
						if(method != null)
							method.releaseConnection();
						if(client != null)
							client.getHttpConnectionManager().closeIdleConnections(0);
					}
				}
			}
		}catch(Exception ex){
			WorkflowLog.error("Exception when updating assign plolicy cache, message:\n"
					+ ExceptionMsgUtil.getStacktrace(ex));
		}
	}
	
	/**
	 * 从缓存中删除最大主修订版本模板标志
	 * @param tmplHandle
	 * 					当前新模板
	 * 				
	 */	
	private void deleteNewestTemplateFlagFromCacheController(String tmplHandle) {
		// Same engine walk, calling studioServlet with only the template handle so each engine
		// clears its newest-version flag for it; deployTemplate calls this before deploying.
		try{
			List engineList = null;
			// home/remote
			if(Engine.isEJB){
				ConsoleLocal consoleLocal = ConsoleUtil.getLocalHome().create();
				engineList = consoleLocal.getAllEngines();
			}else{
				String beanName = "consoleService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){
					Console consoleService = (Console)ContextUtil.getBean(beanName);
					engineList = consoleService.getAllEngines();
				}
			}			
			
			if(engineList != null){
				// 获得资源名
				contextPath = J2EEServerUtil.getContextPath();
				HttpClient client = null;
				HttpMethod method = null;

				for(int i = 0; i < engineList.size(); i++){
					EngineManagementVO emvo = (EngineManagementVO)engineList.get(i);
					
					client = RfcClient.getHttpClient(emvo.isIsHTTPS(), emvo.getNetAddress(), emvo.getHttpPort());
					method = new GetMethod(contextPath + "/studioServlet");
										
					try {
						method.setQueryString(new NameValuePair[] {
								new NameValuePair("methodName", "deleteNewestTemplateFlagFromCache"),
								new NameValuePair("tmplHandle", tmplHandle)
						});
						// Execute the method.
						client.executeMethod(method);

					} catch (Exception ex){
						WorkflowLog.error("Exception when updating flow template cache " +
						"on server '" + emvo.getId() + "' at " + emvo.getNetAddress() + ":" +
						emvo.getHttpPort() + ", message:\n" + ExceptionMsgUtil.getStacktrace(ex));
					} finally{
						if(method != null)
							method.releaseConnection();
						if(client != null)
							client.getHttpConnectionManager().closeIdleConnections(0);
					}
				}
			}
		}catch(Exception ex){
			WorkflowLog.error("Exception when updating flow template cache, message:\n"
					+ ExceptionMsgUtil.getStacktrace(ex));
		}
	}
	
	
	/**
	 * 从缓存中删除已撤销部署的模板
	 * @param tmplHandle
	 * 					撤销部署的模板
	 * 				
	 */	
	private void deleteTemplateFromCacheController(String tmplHandle) {
		// Same engine walk through studioServlet, asking each engine to drop the template from its
		// cache; undeployTemplate calls it only when no processes exist, before the undeploy.
		try{
			List engineList = null;
			// home/remote
			if(Engine.isEJB){
				ConsoleLocal consoleLocal = ConsoleUtil.getLocalHome().create();
				engineList = consoleLocal.getAllEngines();
			}else{
				String beanName = "consoleService";
				if(ContextUtil.getApplicationContext().containsBean(beanName)){
					Console consoleService = (Console)ContextUtil.getBean(beanName);
					engineList = consoleService.getAllEngines();
				}
			}			
			
			if(engineList != null){
				// 获得资源名
				contextPath = J2EEServerUtil.getContextPath();
				HttpClient client = null;
				HttpMethod method = null;

				for(int i = 0; i < engineList.size(); i++){
					EngineManagementVO emvo = (EngineManagementVO)engineList.get(i);
					
					client = RfcClient.getHttpClient(emvo.isIsHTTPS(), emvo.getNetAddress(), emvo.getHttpPort());
					method = new GetMethod(contextPath + "/studioServlet");
										
					try {
						method.setQueryString(new NameValuePair[] {
								new NameValuePair("methodName", "deleteTemplateFromCache"),
								new NameValuePair("tmplHandle", tmplHandle)
						});
						// Execute the method.
						client.executeMethod(method);

					} catch (Exception ex){
						WorkflowLog.error("Exception when updating flow template cache " +
						"on server '" + emvo.getId() + "' at " + emvo.getNetAddress() + ":" +
						emvo.getHttpPort() + ", message:\n" + ExceptionMsgUtil.getStacktrace(ex));
					} finally{
						if(method != null)
							method.releaseConnection();
						if(client != null)
							client.getHttpConnectionManager().closeIdleConnections(0);
					}
				}
			}
		}catch(Exception ex){
			WorkflowLog.error("Exception when updating flow template cache, message:\n"
					+ ExceptionMsgUtil.getStacktrace(ex));
		}
	}	
}

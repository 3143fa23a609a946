/* Stand-in for the intelliflow workflow engine: the in-memory engine behind the Spring beans. */
package com.norlador.intelliflow.server.springclient;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.norlador.intelliflow.assign.xml.AssignPolicies;
import com.norlador.intelliflow.file.xml.WfFile;
import com.norlador.intelliflow.flowmodel.vo.DesignTemplateVO;
import com.norlador.intelliflow.flowmodel.vo.PackageVO;
import com.norlador.intelliflow.flowmodel.xml.Template;
import com.norlador.intelliflow.flowmodel.xml.Templates;
import com.norlador.intelliflow.flowmodel.xml.TemplatesItem;
import com.norlador.intelliflow.flowmodel.xml.WfPackage;
import com.norlador.intelliflow.mapping.xml.ActionMappings;
import com.norlador.intelliflow.server.flowengine.util.xml.EngineXmlParser;
import com.norlador.intelliflow.util.exception.WorkflowException;
import com.norlador.intelliflow.util.var.VariableSet;

/**
 * One in-memory store behind the studio, console and worklist services (one bean under the three
 * names): packages, saved template versions (one per template handle, with policies, mappings and
 * deployed flags), process counts, shared definitions and global variables. It knows no engine
 * nodes, so nothing is sent to other hosts. Model objects go in and out as copies.
 */
public class InMemoryEngine implements Studio, Console, Worklist {
	/** PackageVO by package id. */
	private Map packages = new LinkedHashMap();

	/** Design by template handle. */
	private Map designs = new LinkedHashMap();

	/** Number of process instances (Integer) by template handle. */
	private Map processes = new HashMap();

	/** Shared definition XML by tag. */
	private Map sharedDefinitions = new HashMap();

	private VariableSet globalVariables = new VariableSet();

	public synchronized boolean isDeployedTemplate(String templateHandle) {
		Design design = (Design) designs.get(templateHandle);
		return design != null && design.deployed;
	}

	public synchronized boolean isSavedDesignTemplate(String templateHandle) {
		return designs.containsKey(templateHandle);
	}

	public synchronized boolean hasProcess(String templateHandle) {
		return processes.containsKey(templateHandle);
	}

	/**
	 * Starts a process instance of a deployed template (the web application starts none).
	 *
	 * @return false when the template is not deployed
	 */
	public synchronized boolean addProcess(String templateHandle) {
		if (!isDeployedTemplate(templateHandle)) {
			return false;
		}
		Integer count = (Integer) processes.get(templateHandle);
		processes.put(templateHandle, new Integer(count == null ? 1 : count.intValue() + 1));
		return true;
	}

	/**
	 * Saves the template as a new design or in place of the one with its handle or version;
	 * refused when either is deployed or the handle or an id is missing. The policies are kept
	 * with it, keyed by its package id, template id and version.
	 */
	public synchronized boolean saveDesignTemplate(WfPackage wfPackage, AssignPolicies[] assignPolicies,
			ActionMappings actionMappings) throws WorkflowException {
		Template template = wfPackage.getTemplates().getTemplatesItem(0).getTemplate();
		if (StringUtils.isBlank(template.getHandle()) || StringUtils.isBlank(template.getId())
				|| StringUtils.isBlank(wfPackage.getId())) {
			return false;
		}
		Design design = new Design();
		design.packageId = wfPackage.getId();
		design.template = (Template) copy(template);
		Design sameHandle = (Design) designs.get(template.getHandle());
		Design sameVersion = find(design.key());
		if ((sameHandle != null && sameHandle.deployed) || (sameVersion != null && sameVersion.deployed)) {
			return false;
		}
		if (sameVersion != null) {
			designs.remove(sameVersion.template.getHandle());
		}
		List policies = new ArrayList();
		for (int i = 0; assignPolicies != null && i < assignPolicies.length; i++) {
			AssignPolicies policy = (AssignPolicies) copy(assignPolicies[i]);
			policy.setPackageId(design.packageId);
			policy.setTemplateId(template.getId());
			policy.setMainVersion(template.getMainVersion());
			policy.setSubVersion(template.getSubVersion());
			policies.add(policy);
		}
		design.policies = (AssignPolicies[]) policies.toArray(new AssignPolicies[policies.size()]);
		design.mappings = (ActionMappings) copy(actionMappings);
		String packageHandle = StringUtils.isBlank(wfPackage.getHandle()) ? wfPackage.getId() : wfPackage.getHandle();
		packages.put(design.packageId, new PackageVO(design.packageId, packageHandle, wfPackage.getName(), null));
		designs.put(template.getHandle(), design);
		return true;
	}

	public synchronized int getDBLastVersion(String packageId, String templateId) {
		int last = 0;
		for (Iterator it = designs.values().iterator(); it.hasNext();) {
			Design design = (Design) it.next();
			if (design.packageId.equals(packageId) && design.template.getId().equals(templateId)) {
				last = Math.max(last, design.template.getMainVersion());
			}
		}
		return last;
	}

	public synchronized WfFile getWfFile(String packageId, String templateId, int mainVersion, int subVersion)
			throws WorkflowException {
		Design found = null;
		for (Iterator it = designs.values().iterator(); it.hasNext();) {
			Design design = (Design) it.next();
			Template template = design.template;
			if (design.packageId.equals(packageId) && template.getId().equals(templateId)
					&& (mainVersion > 0 ? template.getMainVersion() == mainVersion && template.getSubVersion() == subVersion
							: found == null || version(template) > version(found.template))) {
				found = design;
			}
		}
		if (found == null) {
			return null;
		}
		PackageVO packageVO = (PackageVO) packages.get(found.packageId);
		WfPackage wfPackage = new WfPackage();
		wfPackage.setId(packageVO.getId());
		wfPackage.setHandle(packageVO.getHandle());
		wfPackage.setName(packageVO.getName());
		TemplatesItem item = new TemplatesItem();
		item.setTemplate(found.template);
		wfPackage.setTemplates(new Templates());
		wfPackage.getTemplates().setTemplatesItem(new TemplatesItem[] {item});
		WfFile wfFile = new WfFile();
		wfFile.setWfPackage(wfPackage);
		wfFile.setAssignPolicies(found.policies.length == 0 ? null : found.policies);
		wfFile.setActionMappings(found.mappings);
		return (WfFile) copy(wfFile);
	}

	/**
	 * Deploys the design with its policies and mappings, again if it is deployed.
	 */
	public synchronized boolean deployFullTemplate(String templateHandle) {
		Design design = (Design) designs.get(templateHandle);
		if (design != null) {
			design.deployed = true;
			design.policiesDeployed = true;
		}
		return design != null;
	}

	public synchronized void undeployTemplate(String templateHandle) {
		Design design = (Design) designs.get(templateHandle);
		if (design != null) {
			design.deployed = false;
			design.policiesDeployed = false;
		}
	}

	/**
	 * Removes a design that is not deployed.
	 */
	public synchronized boolean deleteTemplate(String templateHandle) {
		return !isDeployedTemplate(templateHandle) && designs.remove(templateHandle) != null;
	}

	public synchronized String getSharedDefinition(String tag) {
		return (String) sharedDefinitions.get(tag);
	}

	/**
	 * Shared definition XML by tag, e.g. "BizVarSet" holding a biz-variable-set document.
	 */
	public synchronized void setSharedDefinitions(Map sharedDefinitions) {
		this.sharedDefinitions = new HashMap(sharedDefinitions);
	}

	/**
	 * @throws WorkflowException no saved version has the key the policies carry
	 */
	public synchronized void updateDesignPolicy(AssignPolicies assignPolicies) throws WorkflowException {
		get(assignPolicies.getPackageId() + "/" + assignPolicies.getTemplateId() + "/" + assignPolicies.getMainVersion()
				+ "." + assignPolicies.getSubVersion()).policies = new AssignPolicies[] {(AssignPolicies) copy(assignPolicies)};
	}

	/**
	 * @throws WorkflowException no saved version has that key
	 */
	public synchronized void deployAllDesignPolicies(String packageId, String templateId, int mainVersion,
			int subVersion) throws WorkflowException {
		get(packageId + "/" + templateId + "/" + mainVersion + "." + subVersion).policiesDeployed = true;
	}

	public synchronized List getXMLTemplates(String packageHandle) {
		List result = new ArrayList();
		for (Iterator it = designs.values().iterator(); it.hasNext();) {
			Design design = (Design) it.next();
			Template template = design.template;
			if (((PackageVO) packages.get(design.packageId)).getHandle().equals(packageHandle)) {
				result.add(new DesignTemplateVO(template.getId(), template.getHandle(), template.getName(),
						template.getMainVersion(), template.getSubVersion(), packageHandle, design.deployed));
			}
		}
		return result;
	}

	/**
	 * Empty: there are no engine nodes to notify.
	 */
	public List getAllEngines() {
		return new ArrayList();
	}

	public synchronized List searchWfPackage(String condition) {
		List result = new ArrayList();
		for (Iterator it = packages.values().iterator(); it.hasNext();) {
			PackageVO packageVO = (PackageVO) it.next();
			if (StringUtils.isEmpty(condition) || StringUtils.contains(packageVO.getName(), condition)) {
				result.add(packageVO);
			}
		}
		return result;
	}

	public synchronized VariableSet getGlobalVariables(String scope) {
		return globalVariables;
	}

	public synchronized void setGlobalVariables(VariableSet globalVariables) {
		this.globalVariables = globalVariables;
	}

	private Design find(String key) {
		for (Iterator it = designs.values().iterator(); it.hasNext();) {
			Design design = (Design) it.next();
			if (design.key().equals(key)) {
				return design;
			}
		}
		return null;
	}

	private Design get(String key) throws WorkflowException {
		Design design = find(key);
		if (design == null) {
			throw new WorkflowException("No saved template version " + key);
		}
		return design;
	}

	private static long version(Template template) {
		return ((long) template.getMainVersion() << 32) + template.getSubVersion();
	}

	/**
	 * A copy through the XML binding, as a store keeping XML would give.
	 */
	private static Object copy(Object model) throws WorkflowException {
		if (model == null) {
			return null;
		}
		try {
			String xml = EngineXmlParser.marshalNoEscape(model, false, "UTF-8");
			return EngineXmlParser.unmarshal(model.getClass(), new StringReader(xml), false);
		} catch (Exception e) {
			throw new WorkflowException("Cannot store " + model.getClass().getName(), e);
		}
	}

	/**
	 * A saved template version.
	 */
	private static class Design {
		private String packageId;
		private Template template;
		private AssignPolicies[] policies;
		private ActionMappings mappings;
		private boolean deployed;
		private boolean policiesDeployed;

		/** package id/template id/main.sub */
		private String key() {
			return packageId + "/" + template.getId() + "/" + template.getMainVersion() + "." + template.getSubVersion();
		}
	}
}

/* Stand-in for the intelliflow workflow engine: the design (studio) service, bean "studioService". */
package com.norlador.intelliflow.server.springclient;

import java.util.List;

import com.norlador.intelliflow.assign.xml.AssignPolicies;
import com.norlador.intelliflow.file.xml.WfFile;
import com.norlador.intelliflow.flowmodel.xml.WfPackage;
import com.norlador.intelliflow.mapping.xml.ActionMappings;
import com.norlador.intelliflow.util.exception.WorkflowException;

/**
 * Design templates, their deployment, assign policies and shared definitions. A template version
 * is named by its handle, or by package id, template id, main and sub version.
 */
public interface Studio {
	boolean isDeployedTemplate(String templateHandle) throws WorkflowException;

	boolean isSavedDesignTemplate(String templateHandle) throws WorkflowException;

	boolean hasProcess(String templateHandle) throws WorkflowException;

	/** Saves the package's first template with its policies and mappings (may be null). */
	boolean saveDesignTemplate(WfPackage wfPackage, AssignPolicies[] assignPolicies, ActionMappings actionMappings)
			throws WorkflowException;

	/** Highest saved main version of the template, 0 when none. */
	int getDBLastVersion(String packageId, String templateId) throws WorkflowException;

	/** The saved version as a file, null when none; main version 0 gives the latest. */
	WfFile getWfFile(String packageId, String templateId, int mainVersion, int subVersion) throws WorkflowException;

	/** Deploys the template with its policies and mappings; false when it is not saved. */
	boolean deployFullTemplate(String templateHandle) throws WorkflowException;

	void undeployTemplate(String templateHandle) throws WorkflowException;

	boolean deleteTemplate(String templateHandle) throws WorkflowException;

	/** XML of a shared definition such as "BizVarSet", null when none. */
	String getSharedDefinition(String tag) throws WorkflowException;

	/** Replaces the design policies of the version the policies name. */
	void updateDesignPolicy(AssignPolicies assignPolicies) throws WorkflowException;

	void deployAllDesignPolicies(String packageId, String templateId, int mainVersion, int subVersion)
			throws WorkflowException;

	/** DesignTemplateVO of every saved template version of the package. */
	List getXMLTemplates(String packageHandle) throws WorkflowException;
}

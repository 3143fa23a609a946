/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.assign.xml;

/**
 * The assign policies of one template version, keyed by package id, template id and version.
 */
public class AssignPolicies {
	private String packageId;
	private String templateId;
	private int mainVersion;
	private int subVersion;
	private AssignPolicy[] assignPolicy;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public int getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(int mainVersion) {
		this.mainVersion = mainVersion;
	}

	public int getSubVersion() {
		return subVersion;
	}

	public void setSubVersion(int subVersion) {
		this.subVersion = subVersion;
	}

	public AssignPolicy[] getAssignPolicy() {
		return assignPolicy;
	}

	public void setAssignPolicy(AssignPolicy[] assignPolicy) {
		this.assignPolicy = assignPolicy;
	}
}

/* Stand-in for the intelliflow workflow engine: a saved template version row. */
package com.norlador.intelliflow.flowmodel.vo;

/**
 * A saved template version: template id, handle, name, version, its package's handle and whether
 * it is deployed.
 */
public class DesignTemplateVO {
	private String id;
	private String handle;
	private String name;
	private int mainVersion;
	private int subVersion;
	private String packageHandle;
	private boolean isDeployed;

	public DesignTemplateVO(String id, String handle, String name, int mainVersion, int subVersion,
			String packageHandle, boolean isDeployed) {
		this.id = id;
		this.handle = handle;
		this.name = name;
		this.mainVersion = mainVersion;
		this.subVersion = subVersion;
		this.packageHandle = packageHandle;
		this.isDeployed = isDeployed;
	}

	public String getId() {
		return id;
	}

	public String getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public int getMainVersion() {
		return mainVersion;
	}

	public int getSubVersion() {
		return subVersion;
	}

	public String getPackageHandle() {
		return packageHandle;
	}

	public boolean isIsDeployed() {
		return isDeployed;
	}
}

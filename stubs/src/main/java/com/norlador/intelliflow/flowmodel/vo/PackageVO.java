/* Stand-in for the intelliflow workflow engine: a package row. */
package com.norlador.intelliflow.flowmodel.vo;

/**
 * A workflow package: id (WfPackage id), handle, name and the handle of its parent package (null
 * at the top).
 */
public class PackageVO {
	private String id;
	private String handle;
	private String name;
	private String superPkgHandle;

	public PackageVO(String id, String handle, String name, String superPkgHandle) {
		this.id = id;
		this.handle = handle;
		this.name = name;
		this.superPkgHandle = superPkgHandle;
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

	public String getSuperPkgHandle() {
		return superPkgHandle;
	}
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk.service.user;

import bof.user.IDepartment;

/**
 * A department under its parent department.
 */
class Department extends Record implements IDepartment {

	String parentId;

	String code;

	Department(String parentId, String name, String alias, String desc, String code) {
		super(name, alias, desc);
		this.parentId = parentId;
		this.code = code;
	}

	public String getParentId() {
		return parentId;
	}
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk.service.user;

import bof.user.IRole;

/**
 * A role of a department.
 */
class Role extends Record implements IRole {

	String departmentId;

	Role(String name, String alias, String desc, String departmentId) {
		super(name, alias, desc);
		this.departmentId = departmentId;
	}
}

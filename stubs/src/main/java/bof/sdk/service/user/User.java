/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk.service.user;

import bof.user.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A user with its password and the ids of its roles and departments.
 */
class User extends Record implements IUser {

	String password;

	boolean enabled;

	List roleIds = new ArrayList();

	List departmentIds = new ArrayList();

	User(String name, String alias, String desc, String password, boolean enabled) {
		super(name, alias, desc);
		this.password = password;
		this.enabled = enabled;
	}

	public String getPassword() {
		return password;
	}

	public List getRoleIds() {
		return roleIds;
	}

	public List getDepartmentIds() {
		return departmentIds;
	}
}

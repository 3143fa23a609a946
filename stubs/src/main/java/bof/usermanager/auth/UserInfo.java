/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.usermanager.auth;

import java.util.List;

/**
 * A user as the sign-in plug-in describes it to the server.
 */
public class UserInfo {

	private String name;

	private String alias;

	private String desc;

	private String password;

	private List groups;

	private List roles;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGroups(List groups) {
		this.groups = groups;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}
}

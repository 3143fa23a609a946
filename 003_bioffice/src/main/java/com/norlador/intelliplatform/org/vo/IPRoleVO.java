/*
 * Role with an id and a display name, identified by the role id.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>角色</p>
 */
public class IPRoleVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String roleid;

	/**
	 * Display name; the org sync test expects it as the remote role's alias, while the id becomes
	 * the role's name.
	 */
	private String roleName;

	public IPRoleVO()
	{
		super();
	}

	public String getRoleid()
	{
		return roleid;
	}

	public void setRoleid(String roleid)
	{
		this.roleid = roleid;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	@Override
	public String getObjectId()
	{
		return roleid;
	}
}

/*
 * Group with an id and a display name; its object id is the group id.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>群组</p>
 */
public class IPGroupVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String groupid;

	/**
	 * Display name; the org sync test expects it as the alias of the matching remote role.
	 */
	private String groupname;

	public IPGroupVO()
	{
		super();
	}

	public String getGroupid()
	{
		return groupid;
	}

	public void setGroupid(String groupid)
	{
		this.groupid = groupid;
	}

	public String getGroupname()
	{
		return groupname;
	}

	public void setGroupname(String groupname)
	{
		this.groupname = groupname;
	}

	@Override
	public String getObjectId()
	{
		return groupid;
	}
}

/*
 * Membership of one staff member in one group, identified by the pair of ids.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>群组成员：人员所属的群组</p>
 * The group and the staff together identify a member (Hibernate composite id).
 */
public class IPGroupMemberVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String groupid;

	private String staffid;

	public IPGroupMemberVO()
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

	public String getStaffid()
	{
		return staffid;
	}

	public void setStaffid(String staffid)
	{
		this.staffid = staffid;
	}

	@Override
	public String getObjectId()
	{
		// Joins the two ids with a comma, so group g1 and staff s1 give g1,s1; a missing id
		// appears as null in the text.
		return groupid + "," + staffid;
	}

	public boolean equals(Object obj)
	{
		// equals and hashCode both rest on the joined id, so members with the same pair are equal
		// and hash alike.
		return obj instanceof IPGroupMemberVO && getObjectId().equals(((IPGroupMemberVO) obj).getObjectId());
	}

	public int hashCode()
	{
		return getObjectId().hashCode();
	}
}

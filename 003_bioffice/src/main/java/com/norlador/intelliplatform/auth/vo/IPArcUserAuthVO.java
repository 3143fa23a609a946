/*
 * Sign-in record that pairs a login id and password with the staff it belongs to, which HQL
 * reaches as staff.staffid.
 */
package com.norlador.intelliplatform.auth.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

/**
 * <p>用户认证：登录帐号、密码及其人员</p>
 */
public class IPArcUserAuthVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String loginid;

	private String passwd;

	private IPStaffVO staff;

	public IPArcUserAuthVO()
	{
		super();
	}

	public String getLoginid()
	{
		return loginid;
	}

	public void setLoginid(String loginid)
	{
		this.loginid = loginid;
	}

	public String getPasswd()
	{
		return passwd;
	}

	public void setPasswd(String passwd)
	{
		this.passwd = passwd;
	}

	public IPStaffVO getStaff()
	{
		return staff;
	}

	public void setStaff(IPStaffVO staff)
	{
		this.staff = staff;
	}

	@Override
	public String getObjectId()
	{
		// The object id is the login id, so it stays null until setLoginid is called.
		return loginid;
	}
}

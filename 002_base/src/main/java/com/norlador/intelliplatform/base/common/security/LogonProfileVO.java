/*
 * Holds one logged-on user's session record: a user profile object plus the session id, logon
 * time, business logon time and client address. The staff, position, role, department and
 * organization getters read straight through to the held profile, so setUpvo must be called before
 * any of them, and before toString, which calls all ten.
 */
package com.norlador.intelliplatform.base.common.security;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 保存登录用户的Profile信息
 */
public class LogonProfileVO implements Serializable{
	private static final long serialVersionUID = 8774646031926035097L;
	
	//用户cd，名字，岗位，角色，等等
	private UserProfileVO upvo=null;
	
	private String sessionId=null;//session id
	private Date logonTime=null;//登录时间
	private Date logonBizTime=null;//登录的业务时间 
	private String remoteAddr=null;//客户端地址
	
	
	
	/**
	 * Delegates to the held profile; while upvo is still null this throws NullPointerException, as
	 * do the other profile getters below.
	 */
	public String  getDeptId() {
		return upvo.getDeptId();
	}
	/**
	 * GETTER methods
	 */
	public String  getDeptName() {
		return upvo.getDeptName();
	}
	public String  getOrgId() {
		return upvo.getOrgId();
	}
	public String  getOrgName() {
		return upvo.getOrgName();
	}
	public String  getPositionId() {
		return upvo.getPositionId();
	}
	public String  getPositionName() {
		return upvo.getPositionName();
	}
	public String  getRoleId() {
		return upvo.getRoleId();
	}
	public String  getRoleName() {
		return upvo.getRoleName();
	}
	public String  getStaffId() {
		return upvo.getStaffId();
	}
	public String getStaffName() {
		return upvo.getStaffName();
	}
	/*
	 * toString value for the current object 
	 */
	public String toString() {
		// Lists only the profile-derived fields; the session id, both times and the client address
		// are left out.
		return new ToStringBuilder(this)
			.append("staffId", this.getStaffId())
			.append("staffName", this.getStaffName())
			.append("positionId",this.getPositionId())
			.append("positionName", this.getPositionName())
			.append("roleId", this.getRoleId())
			.append("roleName", this.getRoleName())
			.append("deptId",this.getDeptId())
			.append("deptName",this.getDeptName())
			.append("orgId",this.getOrgId())
			.append("orgName",this.getOrgName())
			.toString();
	}
	public Date getLogonTime() {
		return logonTime;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setLogonTime(Date logonTime) {
		this.logonTime = logonTime;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getRemoteAddr() {
		return remoteAddr;
	}
	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}
	public UserProfileVO getUpvo() {
		return upvo;
	}
	/**
	 * Replacing the profile changes what every delegating getter returns at once, since none of
	 * them copies the values.
	 */
	public void setUpvo(UserProfileVO upvo) {
		this.upvo = upvo;
	}
	public Date getLogonBizTime() {
		return logonBizTime;
	}
	public void setLogonBizTime(Date logonBizTime) {
		this.logonBizTime = logonBizTime;
	}
	
}

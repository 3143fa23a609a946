/*
 * Carries a logged-on user's profile: staff, position, role, department and organization ids with
 * their names, a phone number, login credentials and online-session details. Most members are
 * plain accessors. getCurrentPosition is the one computed value: it matches positionId against the
 * entries of positionList. The organization string fields start as empty strings rather than null,
 * so their getters and toString can be used before any setter runs.
 */
package com.norlador.intelliplatform.base.common.security;

import com.norlador.intelliplatform.org.vo.IPPositionVO;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 登录用户的profile信息
 */
public class UserProfileVO implements Serializable{
	
	private static final long serialVersionUID = 8014101302768953890L;
	
	/**
	 * These organization fields default to "", not null. loginId, the two lists, the online fields
	 * and the credential fields stay null until set.
	 */
	private String staffId    ="";
	private String loginId;//登录ID
	private String staffName  ="";
	private String positionId ="";
	private String positionName ="";
	private String roleId = "";
	private String roleName = "";
	private String deptId = "";
	private String deptName = "";
	private String orgId = "";
	private String orgName = "";
	private String tel = "";
	private String defaultFlag = "0";
	/**
	 * Raw lists. getCurrentPosition casts each positionList element it reaches to IPPositionVO, so
	 * any other element type there makes it throw ClassCastException.
	 */
	private List    positionList;
	private List    groupList;
	private String  loginIp; //在线用户的IP；相关功能：工作台-在线客户
	private String  lastRequestDate;//在线用户上一次请求的日期；相关功能：工作台-在线客户
	private String  onlineTime;//在线用户的在线时间；相关功能：工作台-在线客户

	private String sessionId;//用户会话ID


	public String getLastRequestDate() {
		return lastRequestDate;
	}
	public void setLastRequestDate(String lastRequestDate) {
		this.lastRequestDate = lastRequestDate;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * Returns the positionList entry whose id equals positionId, or null when there is no match.
	 */
	public IPPositionVO getCurrentPosition()
    {
        IPPositionVO result = null;
        // Returns null when there is no list, or when positionId is null, blank after trimming, or
        // the text "null" in any case, e.g. " NULL ".
        if(positionList==null||positionId==null||positionId.trim().equals("")||positionId.trim().equalsIgnoreCase("null"))
            return result;
        for(int i = 0; i < positionList.size(); i++)
        {
            IPPositionVO vo = (IPPositionVO)positionList.get(i);
            // Compares against the untrimmed positionId and stops at the first equal entry. For
            // example, positionId "P01" over [P02, P01] returns the second element, while " P01"
            // matches no entry with id "P01".
            if(vo.getPositionid().equals(positionId))
            {
                result = vo;
                break;
            }
        }

        return result;
    }
	public List getPositionList() {
		return positionList;
	}
	public void setPositionList(List positionList) {
		this.positionList = positionList;
	}
	public List getGroupList() {
		return groupList;
	}
	public void setGroupList(List groupList) {
		this.groupList = groupList;
	}
	public String getDeptId() {
		return deptId;
	}
	public String getDeptName() {
		return deptName;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getPositionId() {
		return positionId;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getRoleId() {
		return roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getStaffName() {
		return staffName;
	}
	public String getTel() {
		return tel;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	/* (non-Javadoc)
	 * 输出
	 */
	public String toString() {
		// Leaves out the login id and name, both password fields, the lists and the online-session
		// fields.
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
		.append("tel", this.getTel())
		.toString();
	}
	public String getDefaultFlag() {
		return defaultFlag;
	}
	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	/**
	 * password and passwd are two independent fields: setting one leaves the other unchanged.
	 * loginName is likewise separate from loginId.
	 */
	private String password;
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    
    private String loginName;
    public String getLoginName() {
    	return loginName;
    }
    public void setLoginName(String loginName) {
    	this.loginName = loginName;
    }
    private String passwd;
    public String getPasswd() {
        return passwd;
    }
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getLoginIp() {
		return loginIp;
	}
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}
	/**
	 * A primitive int, so it reads 0 until set, unlike the string online fields, which read null.
	 */
	private int onLineMin;
	public int getOnLineMin() {
		return onLineMin;
	}
	public void setOnLineMin(int onLineMin) {
		this.onLineMin = onLineMin;
	}
}

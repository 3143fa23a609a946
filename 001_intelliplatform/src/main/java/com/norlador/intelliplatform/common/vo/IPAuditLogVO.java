package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

import java.util.Date;

/**
 * 审计日志表
 */
public class IPAuditLogVO extends ValueObject {

	/**
	 * 所有业务类型
	 */
    public static final String BIZ_TYPE_LOGIN = "sm_login";			//登陆
    public static final String BIZ_TYPE_ORG = "sm_om";				//组织管理
    public static final String BIZ_TYPE_STAFF = "sm_sm";			//职员管理
    public static final String BIZ_TYPE_ROLE = "sm_rm";				//角色管理
    public static final String BIZ_TYPE_AUTH = "sm_auth";			//权限管理
    public static final String BIZ_TYPE_AUDITLOG = "sm_ul";			//审计日志
    public static final String BIZ_TYPE_CODEINFO = "sm_cl_ct";		//代码类型
    public static final String BIZ_TYPE_MENU = "sm_mu";				//菜单管理
    public static final String BIZ_TYPE_FUNCTION = "sm_fu";			//功能管理
    public static final String BIZ_TYPE_PASSWORD = "sm_change_password";//修改密码
       
    /**
     * 所有操作码
     */
    public static final String OP_CODE_LOGIN = "01"; 	//登录
    /**
     * Operation codes are two-character strings, so the leading zero matters: "1" and "01" are
     * different values.
     */
    public static final String OP_CODE_LOGOUT = "02";	//登出
    public static final String OP_CODE_SAVE = "03";		//增加
    public static final String OP_CODE_UPDATE = "04";	//更新
    public static final String OP_CODE_DELETE = "05";	//删除
    public static final String OP_CODE_QUERY = "06";	//查询
    public static final String OP_CODE_BATCH = "07";	//批量

	/**
	 * Fixed so that serialized audit records stay readable; changing it makes earlier serialized
	 * forms fail to deserialize.
	 */
	private static final long serialVersionUID = -8534051607399627007L;
	
	/** 主键 */
	private String auditlogky;
	
	/** 业务类型：归类为各个子系统 */
	private String bizType;
	
	/** 操作码：登录、登出、增加、更新、删除、查询、批量 */
	private String opCode;
	
	/** 操作人名字 */
	private String opName;
	
	/** 操作人ip地址 */
	private String ipAddr;
	
	/** 日志类型：info、error、debug、warn*/
	private String logType;
	
	/** 日志内容*/
	private String logInfo;
	
	/** 记录时间*/
	private Date logTime;
	
	public String getAuditlogky() {
		return auditlogky;
	}

	public void setAuditlogky(String auditlogky) {
		this.auditlogky = auditlogky;
	}

	public String getOpCode(){
		return this.opCode;		
	}
	
	/**
	 * 操作人名字
	 */
	public String getOpName() {
		return opName;
	}

	/**
	 * 操作人名字
	 */
	public void setOpName(String opName) {
		this.opName = opName;
	}

	/**
	 * Any string is accepted; nothing here checks it against the OP_CODE_ values.
	 */
	public void setOpCode(String opCode){
		this.opCode = opCode;
	}
	
	/**
	 * 操作人ip地址
	 */
	public String getIpAddr() {
		return ipAddr;
	}

	/**
	 * 操作人ip地址
	 */
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	/**
	 * 获取业务类型：归类为各个子系统
	 * @return	String	业务类型
	 */
	public String getBizType() {
		return bizType;
	}

	/**
	 * 设置业务类型：归类为各个子系统
	 * @param bizType String 业务类型
	 */
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	/**
	 * 获取日志类型：info、error、debug、warn
	 * @return String 	日志类型
	 */
	public String getLogType() {
		return logType;
	}

	/**
	 * 设置日志类型：info、error、debug、warn
	 * @param logType String 	日志类型
	 */
	public void setLogType(String logType) {
		this.logType = logType;
	}

	/**
	 * 获取日志内容
	 * @return String 	日志内容
	 */
	public String getLogInfo() {
		return logInfo;
	}

	/**
	 * 设置日志内容
	 * @param logInfo String 	日志内容
	 */
	public void setLogInfo(String logInfo) {
		this.logInfo = logInfo;
	}

	/**
	 * 获取记录时间
	 * @return Date 	记录时间
	 */
	public Date getLogTime() {
		return logTime;
	}

	/**
	 * 设置记录时间
	 * @param logTime Date 	记录时间
	 */
	public void setLogTime(Date logTime) {
		// The caller's Date object is kept, not copied, so changing it afterwards changes this
		// record's time too.
		this.logTime = logTime;
	}
	/**
	 * @return the objectId
	 */
    @Override
	public String getObjectId() {
		// The object id is the key auditlogky, so it stays null until a key is set.
		return auditlogky;
	}
}

package com.norlador.intelliplatform.common;

import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of loaded settings and lookup tables. The constructor is private, so get it
 * through getInstance. Every field stays null until its setter runs.
 */
public class AppData {

	/**
	 * Created by getInstance on its first call and then returned on every later call.
	 */
	private static AppData appData = null;

	/**
	 * Keyed by code type. Each value is the List that getCodeInfo hands back for that type.
	 */
	private Map codeinfoList = null;					// 代码表

	private Map menuList = null;

	private Map wfRoleList = null;

	private String ftp_server_username;					// FTP用户名

	private String ftp_server_password;					// FTP密码

	private String ftp_server_address;					// FTP地址

	/**
	 * Kept as text, so no number or range check is made here.
	 */
	private String ftp_server_port;						// FTP端口

	private String iwf_msg_vm;							//	通知邮件自定义模板文件路径

	private String msg_file_path;						// 消息文件路径

	private String daomediator_file_path;				// 数据访问定义文件

	private String keyvalues_file_path;					// 主键一览文件路径

	private String security_recordauth_paramsupporttable;		//记录级别权限暂时支持的表

	private String upload_file_path;					// 上传文件路径

	/**
	 * Kept as text, with no unit or parsing applied here.
	 */
	private String upload_file_size;					// 上传文件大小

	private String roleid_of_admin;						// 管理员角色ID

	private String forward_error_page;					// 错误页面

	public String getIwf_msg_vm() {
		return iwf_msg_vm;
	}

	public void setIwf_msg_vm(String iwf_msg_vm) {
		this.iwf_msg_vm = iwf_msg_vm;
	}

	/**
	 * @return Returns the ftp_server_address.
	 */
	public String getFtp_server_address() {
		return ftp_server_address;
	}

	/**
	 * @param ftp_server_address
	 *            The ftp_server_address to set.
	 */
	public void setFtp_server_address(String ftp_server_address) {
		this.ftp_server_address = ftp_server_address;
	}

	/**
	 * @return Returns the ftp_server_password.
	 */
	public String getFtp_server_password() {
		return ftp_server_password;
	}

	/**
	 * @param ftp_server_password
	 *            The ftp_server_password to set.
	 */
	public void setFtp_server_password(String ftp_server_password) {
		this.ftp_server_password = ftp_server_password;
	}

	/**
	 * @return Returns the ftp_server_port.
	 */
	public String getFtp_server_port() {
		return ftp_server_port;
	}

	/**
	 * @param ftp_server_port
	 *            The ftp_server_port to set.
	 */
	public void setFtp_server_port(String ftp_server_port) {
		this.ftp_server_port = ftp_server_port;
	}

	/**
	 * @return Returns the ftp_server_username.
	 */
	public String getFtp_server_username() {
		return ftp_server_username;
	}

	/**
	 * @param ftp_server_username
	 *            The ftp_server_username to set.
	 */
	public void setFtp_server_username(String ftp_server_username) {
		this.ftp_server_username = ftp_server_username;
	}

	/**
	 * @param strCodeType
	 * @return the code list of the given type, or null
	 */
	public List getCodeInfo(String strCodeType) {
		// Precondition: setCodeinfoList must have run first, because a null map makes this lookup
		// throw NullPointerException. An unknown type gives null, not an empty list. Both branches
		// return the looked-up value.
		List TmpAry = null;

		TmpAry = (List) codeinfoList.get(strCodeType);
		if (TmpAry != null) {
			return (TmpAry);
		} else {
			return null;
		}
	}

	/**
	 * Returns the stored map itself, so a caller's changes are seen by every other user of the
	 * shared instance.
	 */
	public Map getMenuList() {
		return menuList;
	}

	public static synchronized AppData getInstance() {
		if (appData == null) {
			appData = new AppData();
		}
		return appData;
	}

	private AppData() {
		super();
	}

	/**
	 * @return Returns the codeinfoList.
	 */
	public Map getCodeinfoList() {
		return codeinfoList;
	}

	/**
	 * @param codeinfoList
	 *            The codeinfoList to set.
	 */
	public void setCodeinfoList(Map codeinfoList) {
		// Stores the caller's map without copying it, so later changes to that map show through
		// getCodeInfo.
		this.codeinfoList = codeinfoList;
	}

	public void setMenuList(Map menuList) {
		this.menuList = menuList;
	}

	/**
	 * @return Returns the wfRoleList.
	 */
	public Map getWfRoleList() {
		return wfRoleList;
	}

	/**
	 * @param wfRoleList
	 *            The wfRoleList to set.
	 */
	public void setWfRoleList(Map wfRoleList) {
		this.wfRoleList = wfRoleList;
	}

	/**
	 * @return Returns the security_recordauth_paramsupporttable.
	 */
	public String getSecurity_recordauth_paramsupporttable() {
		return security_recordauth_paramsupporttable;
	}

	/**
	 * @param security_recordauth_paramsupporttable
	 *            The security_recordauth_paramsupporttable to set.
	 */
	public void setSecurity_recordauth_paramsupporttable(
			String security_recordauth_paramsupporttable) {
		this.security_recordauth_paramsupporttable = security_recordauth_paramsupporttable;
	}

	/**
	 * @return Returns the roleid_of_admin.
	 */
	public String getRoleid_of_admin() {
		return roleid_of_admin;
	}

	/**
	 * @param roleid_of_admin
	 *            The roleid_of_admin to set.
	 */
	public void setRoleid_of_admin(String roleid_of_admin) {
		this.roleid_of_admin = roleid_of_admin;
	}

	/**
	 * @return Returns the keyvalues_file_path.
	 */
	public String getKeyvalues_file_path() {
		return keyvalues_file_path;
	}

	/**
	 * @param keyvalues_file_path
	 *            The keyvalues_file_path to set.
	 */
	public void setKeyvalues_file_path(String keyvalues_file_path) {
		this.keyvalues_file_path = keyvalues_file_path;
	}

	/**
	 * @return Returns the msg_file_path.
	 */
	public String getMsg_file_path() {
		return msg_file_path;
	}

	/**
	 * @param msg_file_path
	 *            The msg_file_path to set.
	 */
	public void setMsg_file_path(String msg_file_path) {
		this.msg_file_path = msg_file_path;
	}

	/**
	 * @return Returns the upload_file_path.
	 */
	public String getUpload_file_path() {
		return upload_file_path;
	}

	/**
	 * @param upload_file_path
	 *            The upload_file_path to set.
	 */
	public void setUpload_file_path(String upload_file_path) {
		this.upload_file_path = upload_file_path;
	}

	/**
	 * @return Returns the forward_error_page.
	 */
	public String getForward_error_page() {
		return forward_error_page;
	}

	/**
	 * @param forward_error_page
	 *            The forward_error_page to set.
	 */
	public void setForward_error_page(String forward_error_page) {
		this.forward_error_page = forward_error_page;
	}

	/**
	 * @return Returns the upload_file_size.
	 */
	public String getUpload_file_size() {
		return upload_file_size;
	}

	/**
	 * @param upload_file_size
	 *            The upload_file_size to set.
	 */
	public void setUpload_file_size(String upload_file_size) {
		this.upload_file_size = upload_file_size;
	}

	public String getDaomediator_file_path() {
		return daomediator_file_path;
	}

	public void setDaomediator_file_path(String daomediator_file_path) {
		this.daomediator_file_path = daomediator_file_path;
	}

}

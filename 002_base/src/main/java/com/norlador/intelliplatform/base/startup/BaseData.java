/*
 * Holds startup configuration values and cached lookup maps in one lazily created instance reached
 * through getInstance. BaseInit.init fills the message, DAO mediator, error page, FTP and upload
 * settings from the loaded properties; the maps and the remaining strings are set by whoever calls
 * their setters. Values are plain Strings or raw Maps stored by reference as given, with no
 * parsing.
 */
package com.norlador.intelliplatform.base.startup;

import java.util.List;
import java.util.Map;

/**
 * 基础数据
 *
 */
public class BaseData {

    /**
     * Created on the first getInstance call and kept in this static field; the constructor is
     * private, so getInstance is the only way to obtain an instance.
     */
    private static BaseData baseData = null;

    /**
     * Maps a code type key to a List; getCodeInfo reads it and needs it set first.
     */
    private Map codeinfoList = null;

    private Map menuList = null;
    
    private Map wfRoleList = null;
    
    private String security_recordauth_paramsupporttable;
    private String ftp_server_username;
    private String ftp_server_password;
    private String ftp_server_address;
    private String ftp_server_port;
    private String iwf_msg_vm;
    private String msg_file_path;
    private String daomediator_file_path;
    private String keyvalues_file_path;
    private String upload_file_path;
    /**
     * Kept as the trimmed property text; converting it to a number is left to whoever reads it.
     */
    private String upload_file_size;
    private String roleid_of_admin;
    private String forward_error_page;//错误页面路径

    public String getIwf_msg_vm() {
		return iwf_msg_vm;
	}

	public void setIwf_msg_vm(String iwf_msg_vm) {
		this.iwf_msg_vm = iwf_msg_vm;
	}

	public String getFtp_server_address() {
		return ftp_server_address;
	}

	public void setFtp_server_address(String ftp_server_address) {
		this.ftp_server_address = ftp_server_address;
	}

	public String getFtp_server_password() {
		return ftp_server_password;
	}

	public void setFtp_server_password(String ftp_server_password) {
		this.ftp_server_password = ftp_server_password;
	}

	public String getFtp_server_port() {
		return ftp_server_port;
	}

	public void setFtp_server_port(String ftp_server_port) {
		this.ftp_server_port = ftp_server_port;
	}

	public String getFtp_server_username() {
		return ftp_server_username;
	}

	public void setFtp_server_username(String ftp_server_username) {
		this.ftp_server_username = ftp_server_username;
	}

	/**
	 * Returns the List stored for codeType, or null when the key is absent or mapped to null.
	 * setCodeinfoList must have run, since a null map makes get throw NullPointerException, and a
	 * stored value that is not a List fails the cast with ClassCastException.
	 */
	public List getCodeInfo(String codeType) {
        Object obj = codeinfoList.get(codeType);
        if (obj != null) {
            return (List) obj;
        }
        return null;
    }


    public Map getMenuList() {
        return menuList;
    }

    public static BaseData getInstance() {
    	// Creates the instance on the first call; every later call returns that same object, so
    	// values set through one reference are seen through all of them.
    	if (baseData == null)
            baseData = new BaseData();
        return baseData;
    }

    private BaseData() {
    }

    public Map getCodeinfoList() {
        return codeinfoList;
    }

    public void setCodeinfoList(Map codeinfoList) {
        this.codeinfoList = codeinfoList;
    }

    public void setMenuList(Map menuList) {
        this.menuList = menuList;
    }

	public Map getWfRoleList() {
		return wfRoleList;
	}

	public void setWfRoleList(Map wfRoleList) {
		this.wfRoleList = wfRoleList;
	}

	public String getSecurity_recordauth_paramsupporttable() {
		return security_recordauth_paramsupporttable;
	}

	public void setSecurity_recordauth_paramsupporttable(String security_recordauth_paramsupporttable) {
		this.security_recordauth_paramsupporttable = security_recordauth_paramsupporttable;
	}

	public String getRoleid_of_admin() {
		return roleid_of_admin;
	}

	public void setRoleid_of_admin(String roleid_of_admin) {
		this.roleid_of_admin = roleid_of_admin;
	}

	public String getKeyvalues_file_path() {
		return keyvalues_file_path;
	}

	public void setKeyvalues_file_path(String keyvalues_file_path) {
		this.keyvalues_file_path = keyvalues_file_path;
	}

	public String getMsg_file_path() {
		return msg_file_path;
	}

	public void setMsg_file_path(String msg_file_path) {
		this.msg_file_path = msg_file_path;
	}

	public String getUpload_file_path() {
		return upload_file_path;
	}

	public void setUpload_file_path(String upload_file_path) {
		this.upload_file_path = upload_file_path;
	}

	public String getForward_error_page() {
		return forward_error_page;
	}

	public void setForward_error_page(String forward_error_page) {
		this.forward_error_page = forward_error_page;
	}

	public String getUpload_file_size() {
		return upload_file_size;
	}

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

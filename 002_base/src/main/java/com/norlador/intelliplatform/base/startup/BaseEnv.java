/*
 * Holds the loaded system Properties in a lazily created instance and names the property keys that
 * BaseInit reads from them. The upper-case methods return key names, not configured values; a
 * value is found by passing the returned name to getSystemProps().getProperty. SYSTEM_PROPS is the
 * name BaseInit hands to PropertyMgr.init to load those Properties.
 */
package com.norlador.intelliplatform.base.startup;

import java.io.Serializable;
import java.util.Properties;

/**
 * 基础环境变量.
 *
 **/
public class BaseEnv implements Serializable {

	private static final long serialVersionUID = 6406938458632395061L;

	private static BaseEnv baseEnv = null;
	/**
	 * Stays null until setSystemProps is called, which BaseInit.init does with the result of
	 * PropertyMgr.init.
	 */
	private Properties systemProps = null;
	
	private final static String ROLEID_OF_ADMIN = "role.administrator.id"; //角色ID
	private final static String SECURITY_RECORDAUTH_PARAMSUPPORTTABLE = "security.recordauth.paramsupporttable";
	private final static String FTP_SERVER_ADDRESS = "ftp.server.address";
	private final static String FTP_SERVER_PORT = "ftp.server.port";
	private final static String FORWARD_ERROR_PAGE = "forward_error_page"; //错误页面的路径
	private final static String MSG_CONFIG_FILE_PATH = "msg.config.file.path"; //消息配置文件的路径
	private final static String UPLOAD_FILE_PATH = "upload.file.path";
	private final static String UPLOAD_FILE_SIZE = "upload.file.size";
	private final static String LOG_CONFIG_FILE_PATH = "log4j.config.file.path"; //log4j 配置文件的路径
	private final static String DAOMEDIATOR_CONFIG_FILE_PATH = "daomediator.config.file.path"; //daomediator 配置文件的路径
	private final static String FTP_SERVER_PASSWORD = "ftp.server.password";
	private final static String FTP_SERVER_USERNAME = "ftp.server.username";
	
	static final public String SYSTEM_PROPS = "config.env.app";

	/**
	 * 单例模式.
	 * @return BaseEnv
	 */
	public static BaseEnv getInstance() {
		// Created on the first call; later calls return the stored instance.
		if (baseEnv == null)
			baseEnv = new BaseEnv();
		return baseEnv;
	}

	public Properties getSystemProps() {
		return systemProps;
	}

	public void setSystemProps(Properties systemProps) {
		this.systemProps = systemProps;
	}

	/**
	 * Returns the key text itself; callers look the value up in systemProps, and BaseInit.init
	 * reads neither this key nor the admin role key.
	 */
	public String SECURITY_RECORDAUTH_PARAMSUPPORTTABLE(){
		return SECURITY_RECORDAUTH_PARAMSUPPORTTABLE;
	}
	
	public String ROLEID_OF_ADMIN(){
		return ROLEID_OF_ADMIN;
	}
	
	public String MSG_CONFIG_FILE_PATH(){
		return MSG_CONFIG_FILE_PATH;
	}
	
	public String UPLOAD_FILE_PATH(){
		return UPLOAD_FILE_PATH;
	}
	
	public String UPLOAD_FILE_SIZE(){
		return UPLOAD_FILE_SIZE;
	}
	
	public String LOG_CONFIG_FILE_PATH(){
		return LOG_CONFIG_FILE_PATH;
	}
	
	public String DAOMEDIATOR_CONFIG_FILE_PATH(){
		return DAOMEDIATOR_CONFIG_FILE_PATH;
	}
	
	public String FTP_SERVER_PASSWORD(){
		return FTP_SERVER_PASSWORD;
	}
	
	public String FTP_SERVER_USERNAME(){
		return FTP_SERVER_USERNAME;
	}
	
	public String FTP_SERVER_ADDRESS(){
		return FTP_SERVER_ADDRESS;
	}
	
	public String FTP_SERVER_PORT(){
		return FTP_SERVER_PORT;
	}
	
	public String FORWARD_ERROR_PAGE(){
		return FORWARD_ERROR_PAGE;
	}
	
}

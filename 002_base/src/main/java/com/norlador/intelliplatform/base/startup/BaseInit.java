/*
 * Loads the system properties once and copies selected settings into the BaseData singleton. init
 * loads the Properties named by BaseEnv.SYSTEM_PROPS, stores them in BaseEnv, starts logging from
 * the log4j path, then runs the helpers in a fixed order, each storing trimmed values under keys
 * named by BaseEnv. destroy only clears the flag, so a later init reloads and overwrites
 * everything.
 */
package com.norlador.intelliplatform.base.startup;

import com.norlador.intelliplatform.base.common.log.LogMgr;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;

import java.util.Properties;

/**
 * Base初始化.查询程序所需的基础数据,供程序使用.
 *
 */
public class BaseInit {
	private static boolean bInited = false;
	/**
	 * Synchronized and guarded by bInited so concurrent or repeated calls do the work once; the
	 * flag is set only after every step succeeds, so a failure leaves it false and the next call
	 * starts over.
	 */
	public synchronized static void init(){
		if (bInited)
			return;
		
		Properties props = PropertyMgr.init(BaseEnv.SYSTEM_PROPS);
		// Stored before logging and the helpers run, so BaseEnv already holds the properties even
		// if a later step fails.
		BaseEnv.getInstance().setSystemProps(props);
		
		System.out.println("...init log4j...");
		LogMgr.init(props.getProperty(BaseEnv.getInstance().LOG_CONFIG_FILE_PATH()));
		System.out.println("...init  msg file path...");
		initMsgFilePath(props);
		System.out.println("...init  DAO Mediator file path...");
		initDAOMediatorFilePath(props);
		System.out.println("...init error page...");
		initErrorPage(props);
		System.out.println("...init ftp settings...");
		initFTPSettings(props);
		System.out.println("...init upload file ...");
		initUploadFile(props);
		
		bInited = true;
	}
	
	private static void initMsgFilePath(Properties props) {
		// Each key read with trim must be present: getProperty returns null for a missing one and
		// trim then throws NullPointerException, stopping init. iwf.msg.vm is stored untrimmed and
		// may be null.
		BaseData.getInstance().setMsg_file_path(props.getProperty(BaseEnv.getInstance().MSG_CONFIG_FILE_PATH()).trim());
		BaseData.getInstance().setIwf_msg_vm(props.getProperty("iwf.msg.vm"));
	}
	
	private static void initDAOMediatorFilePath(Properties props) {
		BaseData.getInstance().setDaomediator_file_path(props.getProperty(BaseEnv.getInstance().DAOMEDIATOR_CONFIG_FILE_PATH()).trim());
	}
	
	private static void initUploadFile(Properties props) {
		BaseData.getInstance().setUpload_file_path(props.getProperty(BaseEnv.getInstance().UPLOAD_FILE_PATH()).trim());
		BaseData.getInstance().setUpload_file_size(props.getProperty(BaseEnv.getInstance().UPLOAD_FILE_SIZE()).trim());
	}
	
	private static void initErrorPage(Properties props) {
		BaseData.getInstance().setForward_error_page(props.getProperty(BaseEnv.getInstance().FORWARD_ERROR_PAGE()).trim());
	}
	
	private static void initFTPSettings(Properties props) {
		BaseData.getInstance().setFtp_server_address(props.getProperty(BaseEnv.getInstance().FTP_SERVER_ADDRESS()).trim());
		BaseData.getInstance().setFtp_server_password(props.getProperty(BaseEnv.getInstance().FTP_SERVER_PASSWORD()).trim());
		BaseData.getInstance().setFtp_server_port(props.getProperty(BaseEnv.getInstance().FTP_SERVER_PORT()).trim());
		BaseData.getInstance().setFtp_server_username(props.getProperty(BaseEnv.getInstance().FTP_SERVER_USERNAME()).trim());
		
	}

	public static void destroy(){
		// Leaves BaseEnv and BaseData untouched; their values stay until the next init replaces
		// them.
		bInited = false;
	}
}

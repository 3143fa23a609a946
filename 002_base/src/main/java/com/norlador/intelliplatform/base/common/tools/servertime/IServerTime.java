package com.norlador.intelliplatform.base.common.tools.servertime;

import com.norlador.intelliplatform.base.exception.CommonException;

import java.util.Date;

/**
 * Get the server datetime.
 */
public interface IServerTime {

	/**
	 * The name of the bean.
	 */
	public static final String BEAN_ID="serverTime";
	
	/** 
	 * Get the datetime of the server.
	 * 
	 * @return current date time.
	 * @throws CommonException
	 */
	Date getServerDateTime() throws CommonException;
}

/*
 * Declares a hook for custom initialization work, with BEAN_ID giving a fixed bean identifier
 * string.
 */
package com.norlador.intelliplatform.ext.common.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

public interface MainInitExtAdapter {
	public final static String BEAN_ID = "MainInitExtAdapter";
	
	/**
	 * 用户自定义初始化操作
	 * @throws ServiceException
	 */
	public void mainInitExt() throws ServiceException;
}

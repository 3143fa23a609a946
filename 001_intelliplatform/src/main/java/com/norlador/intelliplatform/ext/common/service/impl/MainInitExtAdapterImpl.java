/*
 * Supplies a do-nothing default for the custom initialization hook; mainInitExt returns at once
 * and throws nothing, so calling it has no effect.
 */
package com.norlador.intelliplatform.ext.common.service.impl;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.ext.common.service.MainInitExtAdapter;

public class MainInitExtAdapterImpl extends DefaultServiceImpl implements MainInitExtAdapter {

	/**
	 * 用户自定义初始化操作
	 */
	@Override
	public void mainInitExt() throws ServiceException {
	}

}

/*
 * When the module.login flag is off, redirects the initial request to the configured non-login
 * path, ignoring redirect failures; otherwise doInit does nothing.
 */
package com.norlador.intelliplatform.common;

import com.norlador.intelliweb.action.IInitContext;

import java.io.IOException;

public class IndexAction extends BaseAction {

	@Override
	public void doInit(IInitContext caContext) {
		//获取登录是否有效
		boolean isLoginAvaliable = AppEnv.getInstance().getBooleanProp("module.login");
		
		if (!isLoginAvaliable) {
			try {
				caContext.getResponse().sendRedirect(AppEnv.getInstance().getSystemProp("module.login.non_login_path"));
			} catch (IOException e) {
				//无法被发送
			}
		}
	}
}

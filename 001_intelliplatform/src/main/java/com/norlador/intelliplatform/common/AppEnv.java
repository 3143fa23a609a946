package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.startup.BaseEnv;

import java.util.Properties;

/**
 * 应用环境变量：config.env.app的设置，其上再加config.env.module的设置
 */
public class AppEnv extends BaseEnv {

	private static final long serialVersionUID = 1L;

	private static AppEnv appEnv = null;

	/**
	 * 单例模式.
	 * @return AppEnv
	 */
	public static AppEnv getInstance() {
		if (appEnv == null)
			appEnv = new AppEnv();
		return appEnv;
	}

	/**
	 * Adds the settings on top of those already set; a key set twice takes the later value.
	 */
	public void appendSystemProps(Properties props) {
		if (getSystemProps() == null) {
			setSystemProps(new Properties());
		}
		getSystemProps().putAll(props);
	}

	/**
	 * @return the setting, or null when it is not set
	 */
	public String getSystemProp(String key) {
		return getSystemProps() == null ? null : getSystemProps().getProperty(key);
	}

	/**
	 * @return true only when the setting is "true" (any case)
	 */
	public boolean getBooleanProp(String key) {
		return Boolean.valueOf(getSystemProp(key)).booleanValue();
	}
}

package com.norlador.intelliplatform.base.common.tools;

import com.norlador.intelliplatform.base.startup.BaseData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>配置和消息读取</p>
 * Settings come from class-path properties files named by a dotted resource name
 * ("config.env.app" is config.env.app.properties). Messages come from the message file that
 * msg.config.file.path names, read through ReadJarFile; an unknown key comes back as it is.
 */
public class PropertyMgr
{
	private static final Log logger = LogFactory.getLog(PropertyMgr.class);

	private static final String SUFFIX = ".properties";

	/**
	 * 读取配置文件，文件不存在时为空
	 *
	 * @param resourceName 如"config.env.app"
	 * @return Properties
	 */
	public static Properties init(String resourceName)
	{
		Properties props = new Properties();
		InputStream in = PropertyMgr.class.getClassLoader().getResourceAsStream(resourceName + SUFFIX);
		if (in == null)
		{
			logger.warn("Settings file not found: " + resourceName + SUFFIX);
			return props;
		}
		try
		{
			props.load(in);
			in.close();
		}
		catch (IOException e)
		{
			logger.error("Settings file not read: " + resourceName + SUFFIX, e);
		}
		return props;
	}

	public static String getPropertyByKey(String key)
	{
		return getPropertyByKey(key, null, null);
	}

	public static String getPropertyByKey(String key, Locale locale)
	{
		return getPropertyByKey(key, null, locale);
	}

	/**
	 * 消息文本，参数依次填入{0}、{1}…
	 */
	public static String getPropertyByKey(String key, String[] args)
	{
		return getPropertyByKey(key, args, null);
	}

	public static String getPropertyByKey(String key, String[] args, Locale locale)
	{
		String file = BaseData.getInstance().getMsg_file_path();
		String value = null;
		if (file != null && key != null && key.length() > 0)
		{
			value = locale == null ? ReadJarFile.getMessageByJar("", file, SUFFIX, key, args)
					: ReadJarFile.getMessageByJar("", file, locale.toString(), SUFFIX, key, args);
		}
		return value == null ? key : value;
	}
}

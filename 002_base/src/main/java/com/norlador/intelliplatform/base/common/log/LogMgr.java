package com.norlador.intelliplatform.base.common.log;

import java.net.URL;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * <p>log4j初始化</p>
 */
public class LogMgr
{
	/**
	 * 按配置文件初始化log4j；配置文件在类路径上，".xml"结尾时按XML格式读取。为null时保留log4j的默认配置
	 *
	 * @param configPath log4j配置文件
	 */
	public static void init(String configPath)
	{
		if (configPath == null || configPath.trim().length() == 0)
		{
			return;
		}
		URL url = LogMgr.class.getClassLoader().getResource(configPath.trim());
		if (url == null)
		{
			System.out.println("log4j config not found: " + configPath);
		}
		else if (configPath.trim().endsWith(".xml"))
		{
			DOMConfigurator.configure(url);
		}
		else
		{
			PropertyConfigurator.configure(url);
		}
	}
}

/*
 * Runs application start-up and shut-down once per cycle. init loads the app and module property
 * sets into AppEnv, calls init on every IModuleInitializer bean, starts the heartbeat thread and
 * fetches the JDBC template. destroy calls destroy on those modules and stops the heartbeat, then
 * clears the flag so init may run again.
 */
package com.norlador.intelliplatform.common.startup;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.interfaces.IModuleInitializer;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class AppInit
{

	/**
	 * 系统是否已经初始化。该变量只在AppInit类内部使用,以保证初始化动作只执行一次。
	 */
	private static boolean bInited = false;

	private static HeartBeatThread heartBeat;

	/**
	 * 初始化 <br>
	 * 这个方法加上synchronized避免并发重复初始化。
	 */
	public static synchronized void init()
	{
		if (bInited)
			return;
		// 加载App相关设置
		Properties props = PropertyMgr.init("config.env.app");
		AppEnv.getInstance().setSystemProps(props);
		props = PropertyMgr.init("config.env.module");
		// The app set replaces the system properties and the module set is appended after it, so
		// this order decides which set is applied first.
		AppEnv.getInstance().appendSystemProps(props);
		System.out.println("...init Application Data...");

		initModules();
		heartBeat = new HeartBeatThread();
		heartBeat.start();
		// The flag is set before the JDBC template fetch, whose failure is only printed and does
		// not undo initialisation.
		bInited = true;
		IDefaultService defaultService = (IDefaultService)ContextUtil.getBean("defaultService");
		try {
			// 预先获取jdbcTemplate
			defaultService.getJdbcTemplate();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	private static void initModules()
	{
		List l = ContextUtil.getBeansByClass(IModuleInitializer.class);
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			IModuleInitializer mi = (IModuleInitializer) it.next();
			mi.init();
		}
	}

	/**
	 * 销毁
	 */
	public static void destroy()
	{
		System.out.println("...Destory Application Data...");
		destroyModules();
		// destroy relies on init having run, since heartBeat is used without a null check;
		// interrupting wakes the thread from its sleep so it ends without waiting a full interval.
		heartBeat.setShutdown(true);
		heartBeat.interrupt();
		bInited = false;
	}

	private static void destroyModules()
	{
		List l = ContextUtil.getBeansByClass(IModuleInitializer.class);
		for (Iterator it = l.iterator(); it.hasNext();)
		{
			IModuleInitializer mi = (IModuleInitializer) it.next();
			mi.destroy();
		}
	}
}

/*
 * Acts as the servlet context listener that sets up the Spring root context, stores it statically
 * and in ContextUtil, then starts the application through AppInit. On shutdown it tears down
 * AppInit and BaseInit before the parent listener runs.
 */
package com.norlador.intelliplatform.common.startup;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.startup.BaseInit;

import javax.servlet.ServletContextEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ContextInit extends ContextLoaderListener {

	protected static final Log logger = LogFactory.getLog(ContextInit.class);

	private static ApplicationContext context;

	public ContextInit()
	{
		BaseInit.init();
	}

	public static ApplicationContext getContext()
	{
		return context;
	}

	public static void setContext(ApplicationContext ctx)
	{
		context = ctx;
	}

	public void contextInitialized(ServletContextEvent context)
	{
		try
		{
			Class.forName("com.norlador.intelliplatform.bioffice.Authentication");
		}
		catch(ClassNotFoundException ex)
		{
			// The parent creates the root context only when the probed class is absent; when it is
			// present the context must already be registered, or getRequiredWebApplicationContext
			// throws.
			super.contextInitialized(context);
		}
		this.setContext(WebApplicationContextUtils
				.getRequiredWebApplicationContext(context.getServletContext()));
		// The parameter shadows the static field, so this.context names the field; ContextUtil
		// must be set before AppInit.init, which looks up beans through it.
		ContextUtil.setApplicationContext(this.context);
		AppInit.init();
	}

	public void contextDestroyed(ServletContextEvent servlet)
	{
		try
		{
			// If AppInit.destroy throws, BaseInit.destroy is skipped and the exception is logged.
			AppInit.destroy();
			BaseInit.destroy();
			logger.info("Release base data object successfully!");
		}
		catch (Exception ex)
		{
			logger.error("Unable to release base data object!", ex);
		}
		// Closes the root context if contextInitialized created it; otherwise does nothing.
		super.contextDestroyed(servlet);
	}
}

/*
 * Tests the web application's start and stop. It feeds one servlet context event to the Spring
 * context loader and then to ContextInit, and stops them in reverse order. The tests check that
 * the application context is shared, that system properties are loaded, and that module
 * initializers are called once on start and once on stop.
 */
package com.norlador.intelliplatform.common.startup;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.interfaces.IModuleInitializer;

import javax.servlet.ServletContextEvent;

import junit.framework.TestCase;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The start and stop of the web application, with its listeners as web.xml orders them.
 */
public class ContextInitTest extends TestCase
{
	/**
	 * Static because the module instances are built by the application context, not by the test.
	 */
	private static int inits;

	private static int destroys;

	/** A module of the application, counted by AppInit's calls. */
	public static class Module implements IModuleInitializer
	{
		public void init()
		{
			inits++;
		}

		public void destroy()
		{
			destroys++;
		}
	}

	public void testStartAndStop() throws Exception
	{
		MockServletContext servletContext = new MockServletContext();
		// The application's own context files plus module-test.xml, after which one init call is
		// expected.
		servletContext.addInitParameter("contextConfigLocation", "classpath*:applicationContext*.xml classpath:module-test.xml");
		ServletContextEvent event = new ServletContextEvent(servletContext);
		ContextLoaderListener loader = new ContextLoaderListener();
		ContextInit listener = new ContextInit();
		if (ContextUtil.getApplicationContext() != null)
		{
			// another test of this run has started the application already
			AppInit.destroy();
		}
		loader.contextInitialized(event);
		listener.contextInitialized(event);
		try
		{
			assertSame(WebApplicationContextUtils.getWebApplicationContext(servletContext), ContextUtil.getApplicationContext());
			assertEquals("main.page", AppEnv.getInstance().getSystemProp("module.login.non_login_path"));
			assertEquals("messages", AppEnv.getInstance().getSystemProp("msg.config.file.path"));
			assertEquals(1, inits);
		}
		finally
		{
			// Stopped in reverse order of start, so ContextInit stops while the Spring context
			// still exists.
			listener.contextDestroyed(event);
			loader.contextDestroyed(event);
		}
		// Checked after both listeners have stopped.
		assertEquals(1, destroys);
	}
}

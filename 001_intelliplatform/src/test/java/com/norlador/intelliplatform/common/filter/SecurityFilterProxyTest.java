/*
 * Tests SecurityFilterProxy, whose behaviour depends on the module.login and
 * module.security.filter settings in AppEnv. The first test starts the whole application on a mock
 * servlet context, points the proxy at acegi's FilterChainProxy and signs in through it, and each
 * request goes on to a fresh PageServlet. The second test builds proxies from bare settings. Each
 * test replaces AppEnv's properties object, and the object set before the test is put back
 * afterwards.
 */
package com.norlador.intelliplatform.common.filter;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.startup.AppInit;
import com.norlador.intelliplatform.common.startup.ContextInit;
import com.norlador.intelliweb.servlet.PageServlet;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.FilterChain;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import junit.framework.TestCase;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * With login on, SecurityFilterProxy sends each request through acegi's filter chain, as web.xml
 * joins it; with login off requests pass straight through, and a filter class that cannot be
 * loaded stops the proxy's start.
 */
public class SecurityFilterProxyTest extends TestCase
{
	private Properties saved;

	protected void setUp()
	{
		// Only the reference is kept: the tests give AppEnv new or cloned properties instead of
		// changing this object, so setting it back restores the settings.
		saved = AppEnv.getInstance().getSystemProps();
	}

	protected void tearDown()
	{
		AppEnv.getInstance().setSystemProps(saved);
	}

	public void testSignInThroughTheFilterChain() throws Exception
	{
		// The context reads files from the web application folder on disk, relative to the working
		// directory.
		MockServletContext servletContext = new MockServletContext("001_intelliplatform/src/main/webapp",
				new FileSystemResourceLoader());
		servletContext.addInitParameter("contextConfigLocation", "classpath*:applicationContext*.xml");
		ServletContextEvent event = new ServletContextEvent(servletContext);
		ContextLoaderListener loader = new ContextLoaderListener();
		ContextInit listener = new ContextInit();
		// ContextUtil holds the application context statically, so it is torn down first when an
		// earlier test has started it.
		if (ContextUtil.getApplicationContext() != null)
		{
			// another test of this run has started the application already
			AppInit.destroy();
		}
		// Spring's context starts before ContextInit, and the finally block destroys them in the
		// reverse order.
		loader.contextInitialized(event);
		listener.contextInitialized(event);
		SecurityFilterProxy proxy = new SecurityFilterProxy();
		try
		{
			// A clone is changed and set, so the saved properties object stays as it was.
			Properties props = (Properties) AppEnv.getInstance().getSystemProps().clone();
			props.setProperty("module.login", "true");
			AppEnv.getInstance().setSystemProps(props);
			MockFilterConfig config = new MockFilterConfig(servletContext, "securityFilter");
			config.addInitParameter("targetClass", "org.acegisecurity.util.FilterChainProxy");
			proxy.init(config);
			MockHttpSession session = new MockHttpSession(servletContext);

			// Before sign-in, the main page redirects to the index page.
			assertTrue(send(proxy, session, "/main.page", new String[0]).getRedirectedUrl().endsWith("/index.page"));
			// A wrong password and an unknown user both go back to /index.page and leave no login
			// id in the session.
			assertEquals("/index.page", send(proxy, session, "/j_acegi_security_check",
					new String[] { "j_username", "admin", "j_password", "wrong" }).getRedirectedUrl());
			assertEquals("/index.page", send(proxy, session, "/j_acegi_security_check",
					new String[] { "j_username", "nobody", "j_password", "admin" }).getRedirectedUrl());
			assertNull(session.getAttribute(BaseConstants.LOGIN_ID));

			// A good sign-in goes to /main.page, and LoginProcessingFilter has put the login id
			// and the user's stored password in the session.
			assertEquals("/main.page", send(proxy, session, "/j_acegi_security_check",
					new String[] { "j_username", "admin", "j_password", "admin" }).getRedirectedUrl());
			assertEquals("admin", session.getAttribute(BaseConstants.LOGIN_ID));
			assertEquals("21116c86a1014b6bfdd29734201ca434", session.getAttribute(BaseConstants.PASSWD));
			String main = send(proxy, session, "/main.page", new String[0]).getContentAsString();
			// The same session now reaches the main page, whose menu data includes sm_log.
			assertTrue(main, main.indexOf("\"menuCode\":\"sm_log\"") > 0);
		}
		finally
		{
			proxy.destroy();
			listener.contextDestroyed(event);
			loader.contextDestroyed(event);
		}
	}

	public void testOtherwiseRequestsPassThroughButNotPastAMissingFilter() throws Exception
	{
		// With login off, the request passes straight through even though a filter class is named.
		filter("false", "org.acegisecurity.util.FilterToBeanProxy");
		// With login on and no filter class, the request also passes through.
		filter("true", "");
		try
		{
			// A class that cannot be loaded makes init throw a ServletException, so fail() is not
			// reached.
			filter("true", "com.x.MissingFilter");
			fail();
		}
		catch (ServletException e)
		{
			// the proxy does not start
		}
	}

	/** Sends a request (a POST when it has parameters) through the proxy on to the page servlet. */
	private MockHttpServletResponse send(SecurityFilterProxy proxy, MockHttpSession session, String path, String[] params)
			throws Exception
	{
		// GET when there are no parameters, POST otherwise.
		MockHttpServletRequest request = new MockHttpServletRequest(session.getServletContext(), params.length == 0 ? "GET"
				: "POST", path);
		// The path is set as the servlet path too, which the mock otherwise leaves empty.
		request.setServletPath(path);
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2)
		{
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		final PageServlet servlet = new PageServlet();
		servlet.init(new MockServletConfig(session.getServletContext()));
		// Binding the request to the thread lets code that reads RequestContextHolder, such as the
		// password encoder, see this session.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try
		{
			// The end of the chain hands the request to the page servlet, so only requests the
			// proxy lets through reach a page.
			proxy.doFilter(request, response, new FilterChain()
			{
				public void doFilter(ServletRequest req, ServletResponse res) throws IOException, ServletException
				{
					servlet.service(req, res);
				}
			});
		}
		finally
		{
			// The request is unbound even on failure, so later code on this thread sees no
			// request.
			RequestContextHolder.resetRequestAttributes();
		}
		return response;
	}

	private void filter(String login, String filterClass) throws Exception
	{
		// The new properties hold only these two settings and replace all others.
		Properties props = new Properties();
		props.setProperty("module.login", login);
		props.setProperty("module.security.filter", filterClass);
		AppEnv.getInstance().setSystemProps(props);
		SecurityFilterProxy proxy = new SecurityFilterProxy();
		proxy.init(new MockFilterConfig());
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockFilterChain chain = new MockFilterChain();
		proxy.doFilter(request, new MockHttpServletResponse(), chain);
		proxy.destroy();
		// The chain received the very request that was sent, which shows the proxy passed it on.
		assertSame(request, chain.getRequest());
	}
}

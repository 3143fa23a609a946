package com.norlador.intelliplatform.common.filter;

import com.norlador.intelliplatform.common.AppEnv;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import junit.framework.TestCase;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * With login on, SecurityFilterProxy sends each request through the filter module.security.filter
 * names; with login off requests pass straight through.
 */
public class SecurityFilterProxyTest extends TestCase
{
	/** A security filter: marks the request and lets it on. */
	public static class Guard implements Filter
	{
		static FilterConfig config;

		public void init(FilterConfig filterConfig)
		{
			config = filterConfig;
		}

		public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
				ServletException
		{
			request.setAttribute("guarded", Boolean.TRUE);
			chain.doFilter(request, response);
		}

		public void destroy()
		{
		}
	}

	private Properties saved;

	protected void setUp()
	{
		saved = AppEnv.getInstance().getSystemProps();
	}

	protected void tearDown()
	{
		AppEnv.getInstance().setSystemProps(saved);
	}

	public void testLoginOnSendsRequestsThroughTheFilter() throws Exception
	{
		MockFilterConfig config = new MockFilterConfig();
		MockHttpServletRequest request = filter("true", Guard.class.getName(), config);
		assertEquals(Boolean.TRUE, request.getAttribute("guarded"));
		assertSame(config, Guard.config);
	}

	public void testOtherwiseRequestsPassThrough() throws Exception
	{
		assertNull(filter("false", Guard.class.getName(), new MockFilterConfig()).getAttribute("guarded"));
		assertNull(filter("true", "", new MockFilterConfig()).getAttribute("guarded"));
		assertNull(filter("true", "com.x.MissingFilter", new MockFilterConfig()).getAttribute("guarded"));
	}

	private MockHttpServletRequest filter(String login, String filterClass, FilterConfig config) throws Exception
	{
		Properties props = new Properties();
		props.setProperty("module.login", login);
		props.setProperty("module.security.filter", filterClass);
		AppEnv.getInstance().setSystemProps(props);
		SecurityFilterProxy proxy = new SecurityFilterProxy();
		proxy.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockFilterChain chain = new MockFilterChain();
		proxy.doFilter(request, new MockHttpServletResponse(), chain);
		proxy.destroy();
		assertSame(request, chain.getRequest());
		return request;
	}
}

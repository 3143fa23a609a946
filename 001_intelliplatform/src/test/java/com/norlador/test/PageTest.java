package com.norlador.test;

import com.google.gson.Gson;
import com.norlador.intelliweb.servlet.PageServlet;

import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base of the page tests: drives the pages through the front controller in-process, as the web
 * application joins them (web.xml), with one session per test.
 */
public abstract class PageTest extends BaseTest
{
	protected static final MockServletContext SERVLET_CONTEXT = new MockServletContext("001_intelliplatform/src/main/webapp",
			new FileSystemResourceLoader());

	protected MockHttpSession session = new MockHttpSession(SERVLET_CONTEXT);

	protected MockHttpServletResponse response;

	/** GET /page.page; params are name, value pairs. Returns the page's JSON, or null. */
	protected Map get(String page, String[] params) throws Exception
	{
		return run("GET", page, params);
	}

	/** POST /page.page with command=command; params are name, value pairs. */
	protected Map post(String page, String command, String[] params) throws Exception
	{
		String[] all = new String[params.length + 2];
		all[0] = "command";
		all[1] = command;
		System.arraycopy(params, 0, all, 2, params.length);
		return run("POST", page, all);
	}

	private Map run(String method, String page, String[] params) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, method, "/" + page + ".page");
		request.setServletPath("/" + page + ".page");
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2)
		{
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		PageServlet servlet = new PageServlet();
		servlet.init(new MockServletConfig(SERVLET_CONTEXT));
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try
		{
			servlet.service(request, response);
		}
		finally
		{
			RequestContextHolder.resetRequestAttributes();
		}
		endRequest();
		String content = response.getContentAsString();
		return content.length() == 0 ? null : new Gson().fromJson(content, Map.class);
	}

	/**
	 * Ends a request as the application does: its writes reach the database (where iBatis reads
	 * them) and the next request starts with an empty Hibernate session.
	 */
	protected void endRequest()
	{
		HibernateTemplate hibernate = new HibernateTemplate((SessionFactory) getBean("sessionFactory"));
		hibernate.flush();
		hibernate.clear();
	}

	/** The records of a dataset of the page. */
	protected static List records(Map page, String dataset)
	{
		return (List) dataset(page, dataset).get("records");
	}

	protected static Map dataset(Map page, String dataset)
	{
		return (Map) ((Map) page.get("datasets")).get(dataset);
	}

	/** The messages of a level ("error", "info", "warn"), or null. */
	protected static List messages(Map page, String level)
	{
		return (List) ((Map) page.get("messages")).get(level);
	}

	/** A parameter the command returned. */
	protected static String parameter(Map page, String name)
	{
		return (String) ((Map) page.get("parameters")).get(name);
	}

	/** Runs SQL in the test's transaction. */
	protected int sql(String sql, Object[] args)
	{
		return jdbcTemplate().update(sql, args);
	}

	protected int count(String sql, Object[] args)
	{
		return jdbcTemplate().queryForInt(sql, args);
	}

	private org.springframework.jdbc.core.JdbcTemplate jdbcTemplate()
	{
		return new org.springframework.jdbc.core.JdbcTemplate((javax.sql.DataSource) getBean("dataSource"));
	}
}

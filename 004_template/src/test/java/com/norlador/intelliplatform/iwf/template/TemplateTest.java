package com.norlador.intelliplatform.iwf.template;

import com.norlador.intelliflow.server.springclient.InMemoryEngine;
import com.norlador.intelliplatform.iwf.template.servlet.TemplateServlet;
import com.norlador.test.PageTest;

import java.io.InputStream;
import java.util.Scanner;

import org.springframework.aop.framework.Advised;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * Base of the workflow template tests: template files and requests to TemplateServlet. The engine
 * keeps its templates across tests, so each test uses templates of its own ids.
 */
public abstract class TemplateTest extends PageTest
{
	/**
	 * templates/loan.imdl as template id, with handle id + "-1" (package "loan", version 1.0).
	 */
	protected static String template(String id) throws Exception
	{
		InputStream in = TemplateTest.class.getResourceAsStream("/templates/loan.imdl");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return xml.replaceAll("loan-approval-1", id + "-1").replaceAll("approval", id);
	}

	/** A request to the servlet; the body goes as the raw request body. */
	protected MockHttpServletResponse call(String method, String methodName, String body, String[] params) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, method, "/templateServlet");
		if (methodName != null)
		{
			request.addParameter("methodName", methodName);
		}
		for (int i = 0; i < params.length; i += 2)
		{
			request.addParameter(params[i], params[i + 1]);
		}
		if (body != null)
		{
			request.setContent(body.getBytes("UTF-8"));
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		TemplateServlet servlet = new TemplateServlet();
		servlet.init(new MockServletConfig(SERVLET_CONTEXT));
		servlet.service(request, response);
		return response;
	}

	/** The answer of methodName to a POST of body. */
	protected String call(String methodName, String body, String[] params) throws Exception
	{
		return call("POST", methodName, body, params).getContentAsString();
	}

	protected String state(String handle) throws Exception
	{
		return call("getTemplateState", null, new String[] { "templateHandle", handle });
	}

	protected InMemoryEngine engine() throws Exception
	{
		return (InMemoryEngine) ((Advised) getBean("studioService")).getTargetSource().getTarget();
	}
}

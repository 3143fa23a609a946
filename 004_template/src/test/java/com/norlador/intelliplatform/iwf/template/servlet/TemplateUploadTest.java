/*
 * Posts hand-built multipart bodies to TemplateServlet and reads the upload result back from the
 * redirect. The validation, policy and expression requests go through TemplateTest.call. The file
 * tests count the files in the upload.file.path folder to see what was written. One test runs a
 * second upload inside the first one on the same servlet.
 */
package com.norlador.intelliplatform.iwf.template.servlet;

import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.iwf.template.TemplateTest;

import java.io.File;
import java.net.URLDecoder;
import java.util.Base64;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * The file upload, template validation, assignment policies and business expressions of
 * TemplateServlet.
 */
public class TemplateUploadTest extends TemplateTest
{
	/** Posts the files (name, content, ...) as a multipart upload; returns the result shown. */
	private String upload(String[] files) throws Exception
	{
		return upload(new TemplateServlet(), new MockHttpServletRequest(SERVLET_CONTEXT, "POST", "/templateServlet"), files);
	}

	private String upload(TemplateServlet servlet, MockHttpServletRequest request, String[] files) throws Exception
	{
		StringBuffer body = new StringBuffer();
		// The array holds name/content pairs, so i steps by 2 and the fields are named file0,
		// file2 and so on. Each part starts with the XyZ boundary, lines end in CRLF, and
		// "--XyZ--" closes the body.
		for (int i = 0; i < files.length; i += 2)
		{
			body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file").append(i)
					.append("\"; filename=\"").append(files[i]).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.append(files[i + 1]).append("\r\n");
		}
		body.append("--XyZ--\r\n");
		request.setContentType("multipart/form-data; boundary=XyZ");
		request.setContent(body.toString().getBytes("UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.init(new MockServletConfig(SERVLET_CONTEXT));
		servlet.service(request, response);
		String url = response.getRedirectedUrl();
		// The servlet answers an upload with a redirect to the upload page, not a body, and the
		// result travels in the result parameter.
		assertTrue(url.startsWith("/jsp/console/wftemplate/uploadtemplate.jsp?result="));
		// The first "=" is the one after result, since the path has none. The value is URL-decoded
		// and then Base64-decoded into the text the page shows.
		return new String(Base64.getDecoder().decode(URLDecoder.decode(url.substring(url.indexOf('=') + 1), "UTF-8")));
	}

	public void testUploadFilesSavesValidatesAndStores() throws Exception
	{
		File folder = new File(AppEnv.getInstance().getSystemProp("upload.file.path"));
		// list() is called only when the folder exists. The starting count lets files saved by
		// earlier tests be ignored.
		int saved = folder.exists() ? folder.list().length : 0;
		call("uploadTemplate", template("filedep"), new String[0]);
		// Deploying filedep first makes the later b.imdl upload, which carries the same template,
		// fail.
		call("deployTemplate", null, new String[] { "templateHandle", "filedep-1" });

		String result = upload(new String[] { "a.imdl", template("file"), "b.imdl", template("filedep") });
		assertEquals("File:a.imdl, upload success;ERROR! Template has been deployed before.File:b.imdl, upload failure;", result);
		// Both files are written to the folder, including b.imdl, whose template was refused.
		assertEquals(saved + 2, folder.list().length);
		assertEquals("1", state("file-1"));

		String denied = upload(new String[] { "c.txt", template("denied") });
		assertTrue(denied, denied.startsWith("java.lang.SecurityException"));
		// The .txt upload answers with the exception text instead of per-file results, and no file
		// is written.
		assertEquals(saved + 2, folder.list().length);
	}

	public void testUploadsAtOnceKeepTheirResults() throws Exception
	{
		final TemplateServlet servlet = new TemplateServlet();
		final String[] second = new String[1];
		// a second upload to the same servlet runs while the first is about to answer
		MockHttpServletRequest first = new MockHttpServletRequest(SERVLET_CONTEXT, "POST", "/templateServlet")
		{
			public String getContextPath()
			{
				Thread other = new Thread()
				{
					public void run()
					{
						try
						{
							second[0] = upload(servlet, new MockHttpServletRequest(SERVLET_CONTEXT, "POST", "/templateServlet"),
									new String[] { "b.imdl", template("atonce2") });
						}
						catch (Exception e)
						{
							second[0] = e.toString();
						}
					}
				};
				other.start();
				try
				{
					// join makes the second upload start and finish entirely inside the first, so
					// any result state the two requests share would show up mixed.
					other.join();
				}
				catch (InterruptedException e)
				{
				}
				return super.getContextPath();
			}
		};
		assertEquals("File:a.imdl, upload success;", upload(servlet, first, new String[] { "a.imdl", template("atonce1") }));
		assertEquals("File:b.imdl, upload success;", second[0]);
	}

	public void testValidateTemplate() throws Exception
	{
		String good = template("val");
		assertEquals("success", call("validateTemplate", good, new String[0]));
		// Each broken variant changes one thing in the valid template: an edge to the unknown node
		// n9, a second node with id check, an assignment that names the unknown variable boss, and
		// an unclosed document that answers with a "marshalExp" message.
		String badGraph = good.replaceFirst("<to-node-handle>n3</to-node-handle>", "<to-node-handle>n9</to-node-handle>");
		assertTrue(call("validateTemplate", badGraph, new String[0]).indexOf("joins an unknown node") >= 0);
		String duplicate = good.replaceFirst("<id>done</id>", "<id>check</id>");
		assertTrue(call("validateTemplate", duplicate, new String[0]).indexOf("Duplicate node id: check") >= 0);
		String unknownVariable = good.replaceFirst("manager\\(applicant\\)", "manager(applicant, boss)");
		String answer = call("validateTemplate", unknownVariable, new String[0]);
		assertTrue(answer, answer.indexOf("boss") >= 0);
		assertTrue(call("validateTemplate", "<wf-file><wf-package>", new String[0]).startsWith("marshalExp"));
	}

	public void testUploadAndDeployPolicy() throws Exception
	{
		String[] key = new String[] { "packageId", "loan", "templateId", "pol", "mainVersion", "1", "subVersion", "0" };
		call("uploadTemplate", template("pol"), new String[0]);
		// The policy is the same template with the manager role swapped for director. uploadPolicy
		// applies it to a template that is uploaded but not deployed.
		String policy = template("pol").replaceFirst("role\\(\"manager\"\\)", "role(\"director\")");
		assertEquals("success", call("uploadPolicy", policy, new String[0]));
		assertTrue(call("getTemplate", null, key).indexOf("director") > 0);
		// only a deployed template's policies are deployed
		assertEquals("stateError", call("deployPolicy", policy, new String[0]));
		call("deployTemplate", null, new String[] { "templateHandle", "pol-1" });
		assertEquals("success", call("deployPolicy", policy.replaceFirst("director", "board"), new String[0]));
		assertTrue(call("getTemplate", null, key).indexOf("board") > 0);
	}

	public void testConvertBizExpression() throws Exception
	{
		String variables = "<variables><variable><name>amount</name></variable><variable><name>sum</name>"
				+ "<biz-name>Total</biz-name></variable></variables>";
		// Total is the biz-name of sum, so it becomes sum. Operators and numbers pass through
		// unchanged.
		assertEquals("amount > 100 && sum < 5", call("convertBizExpression", null, new String[] { "bizExpression",
				"LoanAmount > 100 && Total < 5", "variables", variables }));
		// Errors come back as "exception" followed by the message, and a missing bizExpression
		// also gets that prefix.
		assertEquals("exceptionUnmatched '('", call("convertBizExpression", null, new String[] { "bizExpression",
				"Days > (3", "variables", variables }));
		assertTrue(call("convertBizExpression", null, new String[] { "variables", variables }).startsWith("exception"));
	}
}

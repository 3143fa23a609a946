/*
 * Runs TemplateServlet's text answers through the template life cycle and reads the state after
 * each step. getTemplateState answers "0" when no template has the handle, "1" once it is uploaded
 * and "2" once it is deployed.
 */
package com.norlador.intelliplatform.iwf.template.servlet;

import com.norlador.intelliplatform.iwf.template.TemplateTest;

/**
 * The template requests of TemplateServlet and the template states they rest on.
 */
public class TemplateServletTest extends TemplateTest
{
	public void testUploadTemplate() throws Exception
	{
		assertEquals("0", state("up-1"));
		assertEquals("success", call("uploadTemplate", template("up"), new String[0]));
		assertEquals("1", state("up-1"));
		assertEquals("success", call("deployTemplate", null, new String[] { "templateHandle", "up-1" }));
		assertEquals("2", state("up-1"));
		// a deployed template is not saved over
		assertEquals("failure", call("uploadTemplate", template("up"), new String[0]));
		// Content that is not a template answers "exception", not "failure".
		assertEquals("exception", call("uploadTemplate", "<wf-file/>", new String[0]));
	}

	public void testUpdateTemplateAddsAVersion() throws Exception
	{
		assertEquals("stateError", call("updateTemplate", template("upd"), new String[0]));
		call("uploadTemplate", template("upd"), new String[0]);
		// updateTemplate answers the new main version. After the upload of version 1 it gives "2"
		// and then "3", and getTemplate then finds version 3.0.
		assertEquals("2", call("updateTemplate", template("upd"), new String[0]));
		assertEquals("3", call("updateTemplate", template("upd"), new String[0]));
		String xml = call("getTemplate", null, new String[] { "packageId", "loan", "templateId", "upd", "mainVersion", "3",
				"subVersion", "0" });
		assertTrue(xml.indexOf("main-version=\"3\"") > 0);
	}

	public void testGetTemplateUploadsAgainUnchanged() throws Exception
	{
		call("uploadTemplate", template("get"), new String[0]);
		String[] key = new String[] { "packageId", "loan", "templateId", "get", "mainVersion", "1", "subVersion", "0" };
		String xml = call("getTemplate", null, key);
		assertTrue(xml.indexOf("<handle>get-1</handle>") > 0);
		// Uploading the fetched XML again succeeds, and getTemplate then returns the same text, so
		// a download and re-upload leaves the template unchanged.
		assertEquals("success", call("uploadTemplate", xml, new String[0]));
		assertEquals(xml, call("getTemplate", null, key));
	}

	public void testDeployUndeployAndDelete() throws Exception
	{
		String[] handle = new String[] { "templateHandle", "life-1" };
		// Each change needs a specific prior state: deploy needs an uploaded template, undeploy
		// needs a deployed one, and delete needs an undeployed one. A wrong state answers
		// "stateError".
		assertEquals("stateError", call("deployTemplate", null, handle));
		call("uploadTemplate", template("life"), new String[0]);
		assertEquals("stateError", call("undeployTemplate", null, handle));
		assertEquals("success", call("deployTemplate", null, handle));
		// only an undeployed template is deleted
		assertEquals("stateError", call("deleteTemplate", null, handle));
		assertEquals("success", call("undeployTemplate", null, handle));
		assertEquals("1", state("life-1"));
		assertEquals("success", call("deleteTemplate", null, handle));
		assertEquals("0", state("life-1"));
	}

	public void testUndeployRefusedWhileProcessesExist() throws Exception
	{
		call("uploadTemplate", template("proc"), new String[0]);
		call("deployTemplate", null, new String[] { "templateHandle", "proc-1" });
		// addProcess registers a process for the deployed handle, so undeploy answers "hasProcess"
		// and the state stays "2".
		engine().addProcess("proc-1");
		assertEquals("hasProcess", call("undeployTemplate", null, new String[] { "templateHandle", "proc-1" }));
		assertEquals("2", state("proc-1"));
	}

	public void testUnknownMethod() throws Exception
	{
		// trim removes any whitespace the servlet writes around the answer.
		assertEquals("unknow method", call("noSuchMethod", null, new String[0]).trim());
	}
}

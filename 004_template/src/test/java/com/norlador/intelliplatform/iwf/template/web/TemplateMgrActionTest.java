/*
 * Checks the template management page against template states set through TemplateServlet,
 * covering the template tree dataset and the hasProc result. The tree has the package row
 * "pkg-loan" of type "p", with each template as a child row. A template row's type is "u" while
 * undeployed and "t" once deployed.
 */
package com.norlador.intelliplatform.iwf.template.web;

import com.norlador.intelliplatform.iwf.template.TemplateTest;
import com.norlador.intelliplatform.iwf.template.service.ITemplateMgrService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The template management page: the template tree, deploy/undeploy and the process state.
 */
public class TemplateMgrActionTest extends TemplateTest
{
	/**
	 * Returns the first row whose handle equals the given one, or null, so a missing row fails the
	 * test at the next get.
	 */
	private Map row(List tree, String handle)
	{
		for (Iterator it = tree.iterator(); it.hasNext();)
		{
			Map row = (Map) it.next();
			if (handle.equals(row.get("handle")))
			{
				return row;
			}
		}
		return null;
	}

	public void testTreeFollowsDeployAndUndeploy() throws Exception
	{
		call("uploadTemplate", template("tree"), new String[0]);
		List tree = records(get("template", new String[0]), "Dataset_TmplTree");
		assertEquals("p", row(tree, "pkg-loan").get("type"));
		Map template = row(tree, "tree-1");
		assertEquals("u", template.get("type"));
		assertEquals("pkg-loan", template.get("parentid"));
		assertEquals("loan", template.get("packageid"));
		assertEquals("Loan tree 1.0", template.get("label"));
		ITemplateMgrService service = (ITemplateMgrService) getBean(ITemplateMgrService.BEAN_ID);
		// The service's getAllTmpl(false) tree labels the same template without the version suffix
		// that the page shows.
		assertEquals("Loan tree", row(service.getAllTmpl(false), "tree-1").get("label"));

		post("template", "oper", new String[] { "param.oper", "deploy", "param.tmplHandle", "tree-1" });
		tree = records(post("template", "reload", new String[0]), "Dataset_TmplTree");
		assertEquals("t", row(tree, "tree-1").get("type"));

		// The operation name is matched without regard to case, since "UNDEPLOY" is accepted here
		// just as "deploy" was above.
		post("template", "oper", new String[] { "param.oper", "UNDEPLOY", "param.tmplHandle", "tree-1" });
		tree = records(post("template", "reload", new String[0]), "Dataset_TmplTree");
		assertEquals("u", row(tree, "tree-1").get("type"));
		// a template that is not there is not deployed, and the page says so
		assertNotNull(messages(post("template", "oper", new String[] { "param.oper", "deploy", "param.tmplHandle", "none-1" }), "error"));
	}

	public void testHasProc() throws Exception
	{
		get("template", new String[0]);
		String[] handle = new String[] { "param.templateHandle", "state-1" };
		// The result parameter gives the template state: "0" absent, "1" uploaded, "2" deployed,
		// and "3" deployed with a process.
		assertEquals("0", parameter(post("template", "hasProc", handle), "result"));
		call("uploadTemplate", template("state"), new String[0]);
		assertEquals("1", parameter(post("template", "hasProc", handle), "result"));
		call("deployTemplate", null, new String[] { "templateHandle", "state-1" });
		assertEquals("2", parameter(post("template", "hasProc", handle), "result"));
		engine().addProcess("state-1");
		assertEquals("3", parameter(post("template", "hasProc", handle), "result"));
	}
}

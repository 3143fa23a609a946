/*
 * Checks UtilVelocity.evaluate, which renders the template mapped to a business code. Before each
 * test, templates are written as GBK bytes into the folder BaseData names, and three codes are
 * mapped: one valid template, one that does not parse and one file that is never written. It
 * expects the rendered text, null for an empty code or null values, and a CommonException whose
 * tip names the missing or broken file.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.startup.BaseData;
import com.norlador.test.BaseTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The velocity utility (bean velocityUtility) renders the template mapped to a business code,
 * from the template folder the settings name.
 */
public class UtilVelocityTest extends BaseTest
{
	private UtilVelocity velocity;

	private File folder;

	protected void onSetUpInTransaction() throws Exception
	{
		// The utility looks for templates in this folder from the settings, so the test files have
		// to be written there.
		folder = new File(BaseData.getInstance().getIwf_msg_vm());
		write("order.vm", "Order $no for ${name}: ");
		write("broken.vm", "#if(");
		Map files = new HashMap();
		files.put("ORDER", "order.vm");
		files.put("BROKEN", "broken.vm");
		files.put("LOST", "lost.vm");
		velocity = (UtilVelocity) getBean(UtilVelocity.BEAN_ID);
		// LOST points to lost.vm, which is never written, so it gives the not-found tip.
		velocity.setmCodeFilenames(files);
	}

	protected void onTearDownInTransaction() throws Exception
	{
		// Only the two written files are removed; the folder itself stays.
		new File(folder, "order.vm").delete();
		new File(folder, "broken.vm").delete();
	}

	public void testRendersTheTemplateOfACode() throws Exception
	{
		HashMap values = new HashMap();
		values.put("no", new Integer(7));
		// A non-ASCII value checks that such text comes through rendering unchanged.
		values.put("name", "\u5f20\u4e09");
		assertEquals("Order 7 for \u5f20\u4e09: ", velocity.evaluate("ORDER", values));
		assertNull(velocity.evaluate("", values));
		assertNull(velocity.evaluate("ORDER", null));
	}

	public void testMissingAndBrokenTemplates() throws Exception
	{
		assertTip("Template lost.vm not found.", "LOST");
		try
		{
			velocity.evaluate("BROKEN", new HashMap());
			fail();
		}
		catch (CommonException e)
		{
			assertTrue(e.getTip(), e.getTip().startsWith("Template broken.vm could not be parsed: "));
		}
	}

	private void assertTip(String tip, String code)
	{
		try
		{
			velocity.evaluate(code, new HashMap());
			fail();
		}
		catch (CommonException e)
		{
			assertEquals(tip, e.getTip());
		}
	}

	private void write(String name, String text) throws Exception
	{
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		// mkdirs first, since the folder from the settings may not exist yet.
		out.write(text.getBytes("GBK"));
		out.close();
	}
}

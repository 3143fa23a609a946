/*
 * Turns module.login on for each test and puts the earlier settings back afterwards, then checks
 * that BaseAction.init applies the function filter before the page's doInit runs.
 */
package com.norlador.intelliplatform.common;

import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.servlet.InitContext;
import com.norlador.intelliweb.view.Text;
import com.norlador.test.PageTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The function filter that runs with module.login=true.
 */
public class LoginFiltersTest extends PageTest
{
	private Properties saved;

	protected void onSetUpInTransaction() throws Exception
	{
		// A copy is kept because the line below changes the shared properties object itself.
		saved = (Properties) AppEnv.getInstance().getSystemProps().clone();
		AppEnv.getInstance().getSystemProps().setProperty("module.login", "true");
	}

	protected void onTearDownInTransaction() throws Exception
	{
		AppEnv.getInstance().setSystemProps(saved);
	}

	public void testTheFunctionFilterTurnsOffFunctionsTheUserLacksBeforeThePageInit() throws Exception
	{
		final Text text = new Text();
		text.setVisible("f_view");
		text.setEnabled("true");
		final List seen = new ArrayList();
		// The anonymous action records the control's rules as doInit sees them, that is, after
		// filtering.
		new BaseAction()
		{
			public void doInit(IInitContext context)
			{
				seen.add(text.getVisible());
				seen.add(text.getEnabled());
			}
		}.init(new InitContext(new MockHttpServletRequest(), new MockHttpServletResponse(), new HashMap(), Arrays
				.asList(new Object[] { text })));
		// The mock request has no session user, so "f_view" becomes "false", while the literal
		// "true" is not a function code and stays.
		assertEquals(Arrays.asList(new String[] { "false", "true" }), seen);
	}
}

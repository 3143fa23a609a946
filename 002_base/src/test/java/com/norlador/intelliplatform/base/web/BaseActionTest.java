/*
 * Checks how BaseAction sets each control's visible and enabled rules when a page loads. setUp
 * puts a session user that holds only function code F_VIEW into the mock session under "UserVO".
 * load() wraps the controls in a list and runs init on a Page with function control switched on,
 * and the tests then read the rule strings back. Another test stores logon and user profiles
 * through the action and removes them again.
 */
package com.norlador.intelliplatform.base.web;

import com.norlador.intelliplatform.base.common.security.LogonProfileVO;
import com.norlador.intelliplatform.base.common.security.SessionObject;
import com.norlador.intelliplatform.base.common.security.UserProfileVO;
import com.norlador.intelliweb.servlet.InitContext;
import com.norlador.intelliweb.view.Text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The page authority of BaseAction: on page load each visible control's visible and enabled rules
 * are set from the function codes of the session user.
 */
public class BaseActionTest extends TestCase
{
	/** A page action with function control on. */
	private static class Page extends BaseAction
	{
		protected boolean isFunctionControlEnabled()
		{
			return true;
		}
	}

	private MockHttpServletRequest request = new MockHttpServletRequest();

	private SessionObject user = new SessionObject();

	protected void setUp()
	{
		Set codes = new HashSet();
		codes.add("F_VIEW");
		user.setFunCodes(codes);
		request.getSession().setAttribute("UserVO", user);
	}

	public void testControlsFollowTheUsersFunctionCodes()
	{
		Text granted = text("F_VIEW", "F_EDIT");
		Text hidden = text("F_EDIT", "F_VIEW");
		Text off = text("false", "F_VIEW");
		Text on = text("", "false");
		// From these cases: a rule naming a held code becomes true and one naming a missing code
		// becomes false, false stays false, an empty visible rule becomes true, and a hidden
		// control's enabled rule is left as written.
		load(new Text[] { granted, hidden, off, on });
		assertEquals("true", granted.getVisible());
		assertEquals("false", granted.getEnabled());
		assertEquals("false", hidden.getVisible());
		// Enabled is not resolved once the control is hidden, so it still reads F_VIEW.
		assertEquals("F_VIEW", hidden.getEnabled());
		assertEquals("false", off.getVisible());
		assertEquals("true", on.getVisible());
		assertEquals("false", on.getEnabled());
	}

	public void testAManagerHasEveryRight()
	{
		// With the manager flag every rule becomes true, even for codes the user does not hold.
		user.setManager(true);
		Text control = text("F_X", "F_Y");
		load(new Text[] { control });
		assertEquals("true", control.getVisible());
		assertEquals("true", control.getEnabled());
	}

	public void testProfilesKeptInTheSession()
	{
		// Profiles are kept on the request's session and read back as the same objects until they
		// are removed.
		Page page = new Page();
		LogonProfileVO logon = new LogonProfileVO();
		UserProfileVO profile = new UserProfileVO();
		page.setLogonProfileVO(request, logon);
		page.setUserProfileVO(request, profile);
		assertSame(logon, page.getLogonProfileVO(request));
		assertSame(profile, page.getUserProfileVO(request));
		page.removeLogonProfile(request);
		page.removeUserProfileVO(request);
		assertNull(page.getLogonProfileVO(request));
		assertNull(page.getUserProfileVO(request));
	}

	private void load(Text[] controls)
	{
		List list = new ArrayList();
		for (int i = 0; i < controls.length; i++)
		{
			list.add(controls[i]);
		}
		// Each call builds a fresh Page, so no state carries over between loads.
		new Page().init(new InitContext(request, new MockHttpServletResponse(), new HashMap(), list));
	}

	private static Text text(String visible, String enabled)
	{
		Text text = new Text();
		text.setVisible(visible);
		text.setEnabled(enabled);
		return text;
	}
}

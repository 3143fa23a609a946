/*
 * Loads the sign-in plug-in by class name, configures it with a mock servlet context, and checks
 * it against one staff row and one sign-in row inserted by JDBC. The checks cover user lookup,
 * password match, user details, refusal of wrong input, and password change being unsupported.
 */
package com.norlador.intelliplatform.bioffice;

import bof.usermanager.auth.IAuthentication;
import bof.usermanager.auth.UserInfo;
import bof.usermanager.auth.UserNotExistException;

import com.norlador.test.BaseTest;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;

/**
 * The sign-in plug-in as BI Office uses it: loaded by class name, configured, then asked about a user.
 */
public class AuthenticationTest extends BaseTest
{
	private IAuthentication plugin;

	protected void onSetUpInTransaction() throws Exception
	{
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) getBean("dataSource"));
		jdbc.update("insert into IP_ORG_STAFF (STAFF_ID, STAFF_NAME) values (?, ?)", new Object[] { "s1", "Ann Lee" });
		jdbc.update("insert into IP_ARC_USER_AUTH (LOGIN_ID, PASSWD, STAFF_ID) values (?, ?, ?)", new Object[] { "ann", "secret", "s1" });
		plugin = (IAuthentication) Class.forName("com.norlador.intelliplatform.bioffice.Authentication").newInstance();
		plugin.config(new MockServletContext());
	}

	public void testSignIn() throws Exception
	{
		assertTrue(plugin.shallUserValidateInAuthentication("ann"));
		assertTrue(plugin.isPasswordValidate("ann", "secret"));
		UserInfo user = plugin.getUser("ann");
		assertEquals("ann", user.getName());
		// The alias comes from the staff name and the user name from the login id.
		assertEquals("Ann Lee", user.getAlias());
		assertEquals("secret", user.getPassword());
	}

	public void testWrongPasswordAndUnknownUserAreRefused() throws Exception
	{
		// Matching is case-sensitive: a capitalised variant of the stored password is refused.
		assertFalse(plugin.isPasswordValidate("ann", "Secret"));
		// An unknown user makes the password check return false, while getUser throws
		// UserNotExistException instead.
		assertFalse(plugin.isPasswordValidate("bob", "secret"));
		try
		{
			plugin.getUser("bob");
			fail();
		}
		catch (UserNotExistException e)
		{
		}
	}

	public void testChangePasswordIsUnsupported() throws Exception
	{
		try
		{
			plugin.changePassword("ann", "secret", "other");
			fail();
		}
		catch (UnsupportedOperationException e)
		{
		}
	}
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.usermanager.auth;

import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * A sign-in plug-in: the server configures it once, then asks it whether it checks a user, checks
 * the user's password and reads the user.
 */
public interface IAuthentication {

	void config(ServletContext context) throws IOException;

	boolean shallUserValidateInAuthentication(String username) throws IOException;

	boolean isPasswordValidate(String username, String password) throws IOException;

	UserInfo getUser(String username) throws IOException, UserNotExistException;

	boolean changePassword(String username, String oldPassword, String newPassword) throws IOException,
			UnsupportedOperationException;
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.usermanager.auth;

/**
 * The sign-in plug-in knows no such user.
 */
public class UserNotExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserNotExistException() {
	}

	public UserNotExistException(Throwable cause) {
		super(cause);
	}
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.user;

import java.util.List;

/**
 * A user of the server with the ids of its roles and departments.
 */
public interface IUser {

	String getId();

	String getAlias();

	String getPassword();

	List getRoleIds();

	List getDepartmentIds();
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.user;

/**
 * A department of the server; a top department has the parent id "DEPARTMENT".
 */
public interface IDepartment {

	String getId();

	String getParentId();

	String getAlias();

	String getDesc();
}

/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.user;

/**
 * A role of the server.
 */
public interface IRole {

	String getId();

	String getAlias();
}

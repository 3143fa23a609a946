/* Stand-in for the intelliflow workflow engine: syntax error of a policy script. */
package com.norlador.intelliflow.assign.parser;

/**
 * A syntax error in a policy script or expression.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/** The servlet reads the error's text from its cause, so the cause carries it too. */
	public ParseException(String message) {
		super(message, new Exception(message));
	}
}

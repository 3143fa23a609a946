/* Stand-in for the intelliflow workflow engine: syntax error of a policy script. */
package com.norlador.intelliflow.assign.parser;

/**
 * A syntax error in a policy script or expression.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}
}

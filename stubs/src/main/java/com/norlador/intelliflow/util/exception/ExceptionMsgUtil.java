/* Stand-in for the intelliflow workflow engine: exception text. */
package com.norlador.intelliflow.util.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception text.
 */
public class ExceptionMsgUtil {
	/**
	 * The stack trace as text.
	 */
	public static String getStacktrace(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}

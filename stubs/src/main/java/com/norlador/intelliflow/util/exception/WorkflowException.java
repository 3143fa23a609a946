/* Stand-in for the intelliflow workflow engine: the engine's checked exception. */
package com.norlador.intelliflow.util.exception;

/**
 * A workflow engine failure.
 */
public class WorkflowException extends Exception {
	private static final long serialVersionUID = 1L;

	public WorkflowException(String message) {
		super(message);
	}

	public WorkflowException(String message, Throwable cause) {
		super(message, cause);
	}
}

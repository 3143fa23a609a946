/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.dataengine;

/**
 * A command the framework cannot run.
 */
public class DataEngineException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataEngineException(String msg) {
		super(msg);
	}
}

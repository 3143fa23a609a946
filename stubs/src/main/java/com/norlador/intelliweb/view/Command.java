/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command button with the parameters it sends with the command.
 */
public class Command extends AbstractVisibleControl {

	private Map parameters = new LinkedHashMap();

	/** The parameter declared on the command in the page, or null. */
	public Parameter getParameter(String name) {
		return (Parameter) parameters.get(name);
	}

	public void addParameter(Parameter parameter) {
		parameters.put(parameter.getName(), parameter);
	}

	/** Parameter name to Parameter. */
	public Map getParameters() {
		return parameters;
	}
}

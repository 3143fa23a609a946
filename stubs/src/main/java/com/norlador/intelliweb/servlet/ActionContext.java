/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import com.norlador.intelliweb.action.IActionContext;
import com.norlador.intelliweb.view.Forward;
import com.norlador.intelliweb.view.Parameter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The command context. Element values are request parameters by name, command parameters are
 * "param.&lt;name&gt;", falling back to the values the page's commands held at page load.
 */
public class ActionContext extends PageContext implements IActionContext {

	private String command;

	private Map pageParameters;

	private Map commandParameters = new LinkedHashMap();

	private Forward forward = new Forward();

	public ActionContext(HttpServletRequest request, HttpServletResponse response, Map datasets, List controls,
			String command, Map pageParameters) {
		super(request, response, datasets, controls);
		this.command = command;
		this.pageParameters = pageParameters;
	}

	public String getCommand() {
		return command;
	}

	public String getElementValue(String name) {
		return request.getParameter(name);
	}

	public String getCommandParameterValue(String name) {
		String value = request.getParameter("param." + name);
		if (value == null && pageParameters != null) {
			value = (String) pageParameters.get(name);
		}
		return value;
	}

	public void addCommandParameter(String name, String value) {
		commandParameters.put(name, value);
	}

	public void addCommandParameter(Parameter parameter) {
		commandParameters.put(parameter.getName(), parameter.getValue());
	}

	/** The parameters the command returns to the page. */
	public Map getCommandParameters() {
		return commandParameters;
	}

	public Forward getForward() {
		return forward;
	}

	public void setForward(Forward forward) {
		this.forward = forward;
	}
}

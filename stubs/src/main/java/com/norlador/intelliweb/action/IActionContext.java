/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.action;

import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Forward;
import com.norlador.intelliweb.view.Parameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The command context handed to AbstractBaseAction.dispatch: the submitted element values,
 * command parameters and dataset records.
 */
public interface IActionContext {

	/** The name of the command, which is the name of the action method to run. */
	public String getCommand();

	/** The submitted dataset, or null when the page has none of that id. */
	public Dataset getDataset(String id);

	public String getElementValue(String name);

	public String getCommandParameterValue(String name);

	/** Adds a parameter returned to the page. */
	public void addCommandParameter(String name, String value);

	public void addCommandParameter(Parameter parameter);

	public HttpServletRequest getRequest();

	public HttpServletResponse getResponse();

	/** The forward the page follows after the command; never null. */
	public Forward getForward();

	public void setForward(Forward forward);
}

/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.action;

import com.norlador.intelliweb.view.AbstractControl;
import com.norlador.intelliweb.view.Dataset;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page-load context handed to AbstractBaseAction.init.
 */
public interface IInitContext {

	/** The page's dataset, or null when the page has none of that id. */
	public Dataset getDataset(String id);

	/** The page's control, or null when the page has none of that id. */
	public AbstractControl getControl(String id);

	public int getControlCount();

	public List getControls();

	public HttpServletRequest getRequest();

	public HttpServletResponse getResponse();
}

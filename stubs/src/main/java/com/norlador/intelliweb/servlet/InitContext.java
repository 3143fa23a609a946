/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import com.norlador.intelliweb.action.IInitContext;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page-load context.
 */
public class InitContext extends PageContext implements IInitContext {

	public InitContext(HttpServletRequest request, HttpServletResponse response, Map datasets, List controls) {
		super(request, response, datasets, controls);
	}
}

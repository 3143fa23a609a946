/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import com.norlador.intelliweb.view.AbstractControl;
import com.norlador.intelliweb.view.Dataset;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What the page-load and command contexts share: the request, the page's datasets and controls.
 */
public abstract class PageContext {

	protected HttpServletRequest request;

	protected HttpServletResponse response;

	protected Map datasets;

	protected List controls;

	protected PageContext(HttpServletRequest request, HttpServletResponse response, Map datasets, List controls) {
		this.request = request;
		this.response = response;
		this.datasets = datasets;
		this.controls = controls;
	}

	public Dataset getDataset(String id) {
		return (Dataset) datasets.get(id);
	}

	public AbstractControl getControl(String id) {
		for (Iterator it = controls.iterator(); it.hasNext();) {
			AbstractControl control = (AbstractControl) it.next();
			if (id.equals(control.getId())) {
				return control;
			}
		}
		return null;
	}

	public int getControlCount() {
		return controls.size();
	}

	public List getControls() {
		return controls;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}
}

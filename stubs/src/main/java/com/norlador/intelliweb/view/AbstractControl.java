/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

/**
 * A control of a page, known by its id.
 */
public abstract class AbstractControl {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

/**
 * Where the page goes next: a forward id defined in the page, or a path with a target window.
 */
public class Forward extends AbstractControl {

	private String path;

	private String target;

	public Forward() {
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}

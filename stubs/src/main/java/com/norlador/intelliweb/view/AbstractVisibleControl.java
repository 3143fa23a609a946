/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

/**
 * A control the user sees. visible and enabled are rules: "true", "false" or "" (on).
 */
public abstract class AbstractVisibleControl extends AbstractControl {

	private String visible = "";

	private String enabled = "";

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
}

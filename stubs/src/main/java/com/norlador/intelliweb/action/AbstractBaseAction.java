/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.action;

import com.norlador.intelliweb.dataengine.DataEngineException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every page action. The host makes one instance per request with the public no-argument
 * constructor, calls init on page load and dispatch for a command. Messages hinted during the
 * request are sent back to the page by level.
 */
public abstract class AbstractBaseAction {

	public static final String ERROR = "error";

	public static final String INFO = "info";

	public static final String WARN = "warn";

	private Map messages = new LinkedHashMap();

	private boolean messageOnSuccess = false;

	public void init(IInitContext context) {
	}

	/**
	 * Runs the command: the public method public void command(IActionContext) of this action.
	 *
	 * @throws DataEngineException when the action has no such method
	 * @throws InvocationTargetException wrapping what the method threw
	 */
	public void dispatch(IActionContext context) throws DataEngineException, InvocationTargetException {
		String command = context.getCommand();
		Method method;
		try {
			method = getClass().getMethod(command, new Class[] { IActionContext.class });
		} catch (Exception e) {
			throw new DataEngineException("Unknown command: " + command);
		}
		if ("dispatch".equals(command) || method.getReturnType() != Void.TYPE) {
			throw new DataEngineException("Not a command: " + command);
		}
		try {
			method.invoke(this, new Object[] { context });
		} catch (IllegalAccessException e) {
			throw new DataEngineException("Not a command: " + command);
		}
	}

	public void hintErrorMessage(String msg) {
		hint(ERROR, msg);
	}

	public void hintInfoMessage(String msg) {
		hint(INFO, msg);
	}

	public void hintWarnMessage(String msg) {
		hint(WARN, msg);
	}

	/** Whether the hinted messages are shown although the command returns normally. */
	public void hintMessageOnSuccess(boolean b) {
		messageOnSuccess = b;
	}

	public boolean isMessageOnSuccess() {
		return messageOnSuccess;
	}

	/** The hinted messages: level ("error", "info", "warn") to the list of texts. */
	public Map getMessages() {
		return messages;
	}

	private void hint(String level, String msg) {
		List list = (List) messages.get(level);
		if (list == null) {
			list = new ArrayList();
			messages.put(level, list);
		}
		list.add(msg);
	}
}

/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record of a dataset: field values and a state.
 */
public class Record {

	public static final int NONE = 0;

	public static final int NEW = 1;

	public static final int MODIFY = 2;

	public static final int DELETE = 3;

	private int state;

	private Map values = new LinkedHashMap();

	/** An unchanged record. */
	public Record() {
		this(NONE);
	}

	public Record(int state) {
		this.state = state;
	}

	/** 1 new, 2 modified, 3 deleted, 0 unchanged. */
	public int getState() {
		return state;
	}

	public Object getValue(String field) {
		return values.get(field);
	}

	public void setValue(String field, Object value) {
		values.put(field, value);
	}

	public String getString(String field) {
		Object value = values.get(field);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String field) {
		Object value = values.get(field);
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : Boolean.valueOf(String.valueOf(value)).booleanValue();
	}

	/** The current values, field to value; also filled for deleted records. */
	public Map getNewDatasMap() {
		return values;
	}
}

/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes maps, lists, strings, numbers, booleans and dates ("yyyy-MM-dd HH:mm:ss") as JSON.
 */
public class Json {

	public static String write(Object value) {
		StringBuffer buf = new StringBuffer();
		write(value, buf);
		return buf.toString();
	}

	private static void write(Object value, StringBuffer buf) {
		if (value == null) {
			buf.append("null");
		} else if (value instanceof Map) {
			buf.append('{');
			for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				write(String.valueOf(e.getKey()), buf);
				buf.append(':');
				write(e.getValue(), buf);
				buf.append(it.hasNext() ? "," : "");
			}
			buf.append('}');
		} else if (value instanceof List) {
			buf.append('[');
			for (Iterator it = ((List) value).iterator(); it.hasNext();) {
				write(it.next(), buf);
				buf.append(it.hasNext() ? "," : "");
			}
			buf.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			buf.append(value);
		} else if (value instanceof Date) {
			write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value), buf);
		} else {
			String s = value.toString();
			buf.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					buf.append('\\').append(c);
				} else if (c < 0x20) {
					buf.append(c == '\n' ? "\\n" : "\\u" + Integer.toHexString(0x10000 + c).substring(1));
				} else {
					buf.append(c);
				}
			}
			buf.append('"');
		}
	}
}

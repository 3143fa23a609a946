/* Stand-in for the intelliflow workflow engine: Base64 for URL parameters. */
package com.norlador.intelliflow.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 encoding.
 */
public class Base64 {
	/**
	 * Standard Base64 with '+', '/' and '=' written as %2B, %2F and %3D, so the text can stand in a
	 * URL query and reads back as plain Base64.
	 *
	 * @param lineSep break lines after 76 characters (CRLF); false gives one line
	 */
	public static String encodeToStringWithEscapes(byte[] data, boolean lineSep) {
		byte[] encoded = lineSep ? java.util.Base64.getMimeEncoder().encode(data)
				: java.util.Base64.getEncoder().encode(data);
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < encoded.length; i++) {
			char c = (char) encoded[i];
			if (c == '+') {
				result.append("%2B");
			} else if (c == '/') {
				result.append("%2F");
			} else if (c == '=') {
				result.append("%3D");
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}

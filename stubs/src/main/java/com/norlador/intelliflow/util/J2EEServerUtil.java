/* Stand-in for the intelliflow workflow engine: facts about the engine's web application. */
package com.norlador.intelliflow.util;

/**
 * The engine web application.
 */
public class J2EEServerUtil {
	/**
	 * Context path of the engine web application on each engine node.
	 */
	public static String getContextPath() {
		return "/workflow";
	}
}

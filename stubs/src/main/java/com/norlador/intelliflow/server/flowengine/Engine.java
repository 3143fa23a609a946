/* Stand-in for the intelliflow workflow engine: the engine's mode switch. */
package com.norlador.intelliflow.server.flowengine;

/**
 * Engine mode: true reaches the engine through EJB local interfaces, false through the Spring beans
 * "studioService", "consoleService" and "worklistService". This stand-in runs in Spring mode.
 */
public class Engine {
	public static boolean isEJB = false;
}

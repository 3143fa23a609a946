/* Stand-in for the intelliflow workflow engine: the management console service, bean "consoleService". */
package com.norlador.intelliflow.server.springclient;

import java.util.List;

/**
 * Engine cluster management.
 */
public interface Console {
	/**
	 * EngineManagementVO of every engine node of the cluster.
	 */
	List getAllEngines();
}

/* Stand-in for the intelliflow workflow engine: EJB type, compile only. */
package com.norlador.intelliflow.server.client.console;

import javax.ejb.EJBLocalObject;

import com.norlador.intelliflow.server.springclient.Console;

/**
 * Local view of the Console session bean: the same methods as the Spring bean.
 */
public interface ConsoleLocal extends EJBLocalObject, Console {
}

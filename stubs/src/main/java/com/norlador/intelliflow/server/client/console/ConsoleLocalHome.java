/* Stand-in for the intelliflow workflow engine: EJB type, compile only. */
package com.norlador.intelliflow.server.client.console;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the Console session bean.
 */
public interface ConsoleLocalHome extends EJBLocalHome {
	ConsoleLocal create() throws CreateException;
}

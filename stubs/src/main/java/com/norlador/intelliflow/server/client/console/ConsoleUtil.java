/* Stand-in for the intelliflow workflow engine: EJB look-up. */
package com.norlador.intelliflow.server.client.console;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds the local home of the Console session bean. Outside an EJB container the look-up throws
 * NamingException.
 */
public class ConsoleUtil {
	public static final String JNDI_NAME = "java:comp/env/ejb/ConsoleLocal";

	public static ConsoleLocalHome getLocalHome() throws NamingException {
		return (ConsoleLocalHome) new InitialContext().lookup(JNDI_NAME);
	}
}

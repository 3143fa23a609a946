/* Stand-in for the intelliflow workflow engine: EJB look-up. */
package com.norlador.intelliflow.server.client.studio;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds the local home of the Studio session bean. Outside an EJB container the look-up throws
 * NamingException.
 */
public class StudioUtil {
	public static final String JNDI_NAME = "java:comp/env/ejb/StudioLocal";

	public static StudioLocalHome getLocalHome() throws NamingException {
		return (StudioLocalHome) new InitialContext().lookup(JNDI_NAME);
	}
}

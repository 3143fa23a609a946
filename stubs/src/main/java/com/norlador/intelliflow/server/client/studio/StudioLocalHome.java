/* Stand-in for the intelliflow workflow engine: EJB type, compile only. */
package com.norlador.intelliflow.server.client.studio;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the Studio session bean.
 */
public interface StudioLocalHome extends EJBLocalHome {
	StudioLocal create() throws CreateException;
}

/* Stand-in for the intelliflow workflow engine: EJB type, compile only. */
package com.norlador.intelliflow.server.client.studio;

import javax.ejb.EJBLocalObject;

import com.norlador.intelliflow.server.springclient.Studio;

/**
 * Local view of the Studio session bean: the same methods as the Spring bean.
 */
public interface StudioLocal extends EJBLocalObject, Studio {
}

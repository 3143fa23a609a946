/* Stand-in for the intelliflow workflow engine: the worklist service, bean "worklistService". */
package com.norlador.intelliflow.server.springclient;

import java.util.List;

import com.norlador.intelliflow.util.var.VariableSet;

/**
 * Packages and global variables (the Spring bean, and the business interface of the EJB).
 */
public interface Worklist {
	/**
	 * PackageVO of the packages whose name contains the condition; all for an empty condition.
	 */
	List searchWfPackage(String condition);

	/**
	 * The global variables.
	 *
	 * @param scope not used: there is one set of global variables
	 */
	VariableSet getGlobalVariables(String scope);
}

/*
 * Routes each connection request to one of the data sources registered with Spring's
 * AbstractRoutingDataSource, choosing by the key that CustomerContextHolder currently reports.
 */
package com.norlador.intelliplatform.base.common.spring;

import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
	@Override
	protected Object determineCurrentLookupKey() {
		// Called on each lookup, so changing the holder's value switches the target for later
		// connections.
		return CustomerContextHolder.getCustomerType();
	}

	// Required by JDBC 4.1; the routed data sources log for themselves.
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}

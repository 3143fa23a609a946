package com.norlador.intelliplatform.base.common.spring;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
	@Override
	protected Object determineCurrentLookupKey() {
		// Spring uses this key to choose the target data source. A null key falls back to the
		// default target.
		return CustomerContextHolder.getCustomerType();
	}
}

/*
 * Checks that DynamicDataSource chooses its target by the key CustomerContextHolder holds for the
 * current thread. Each target is an in-memory H2 database, and the URL of an opened connection
 * shows which target answered.
 */
package com.norlador.intelliplatform.base.common.spring;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import junit.framework.TestCase;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * DynamicDataSource routes each connection by the key CustomerContextHolder holds for the thread.
 */
public class DynamicDataSourceTest extends TestCase
{
	public void testRoutesByTheThreadsKeyWithDefaultFallback() throws Exception
	{
		Map targets = new HashMap();
		targets.put("other", h2("other"));
		DynamicDataSource routing = new DynamicDataSource();
		routing.setTargetDataSources(targets);
		routing.setDefaultTargetDataSource(h2("main"));
		// The targets and default are set through setters, and this call follows them before the
		// first connection is asked for.
		routing.afterPropertiesSet();
		try
		{
			// No key is set yet, so the default "main" answers.
			assertEquals("jdbc:h2:mem:main", url(routing));
			CustomerContextHolder.setCustomerType("other");
			assertEquals("jdbc:h2:mem:other", url(routing));
			CustomerContextHolder.setCustomerType("unknown");
			// A key with no entry in the map falls back to the default instead of failing.
			assertEquals("jdbc:h2:mem:main", url(routing));
		}
		finally
		{
			// Clearing in finally keeps the key from staying on this thread for later tests.
			CustomerContextHolder.clearCustomerType();
		}
	}

	private static DataSource h2(String name)
	{
		DriverManagerDataSource ds = new DriverManagerDataSource();
		ds.setDriverClassName("org.h2.Driver");
		ds.setUrl("jdbc:h2:mem:" + name);
		ds.setUsername("sa");
		return ds;
	}

	/**
	 * Opens a connection only to read its URL, and closes it even when reading fails.
	 */
	private static String url(DataSource ds) throws Exception
	{
		Connection c = ds.getConnection();
		try
		{
			return c.getMetaData().getURL();
		}
		finally
		{
			c.close();
		}
	}
}

package com.norlador.test;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.startup.BaseInit;
import com.norlador.intelliplatform.common.startup.AppInit;

import org.springframework.test.AbstractTransactionalSpringContextTests;

/**
 * Base of the project's tests: starts the application the way ContextInit does (settings, the
 * application's own Spring context, then AppInit) and runs each test in a transaction that is rolled back.
 */
public abstract class BaseTest extends AbstractTransactionalSpringContextTests
{
	static
	{
		BaseInit.init();
	}

	protected String[] getConfigLocations()
	{
		return new String[] { "classpath*:applicationContext*.xml" };
	}

	protected void onSetUpBeforeTransaction() throws Exception
	{
		ContextUtil.setApplicationContext(applicationContext);
		AppInit.init();
	}

	public Object getBean(String name)
	{
		return applicationContext.getBean(name);
	}
}

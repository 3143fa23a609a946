/*
 * Checks placeholders written as key|default. The application context must build its dataSource
 * with the URL, user and empty password the settings give, and resolvePlaceholder must use the
 * default only when the key is missing.
 */
package com.norlador.intelliplatform.base.common.spring;

import com.norlador.test.BaseTest;

import java.util.Properties;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * ${key|default} placeholders, as the application's context uses them for its settings.
 */
public class PropertyPlaceholderConfigurerExtTest extends BaseTest
{
	public void testTheContextResolvesSettingsAndDefaults()
	{
		DriverManagerDataSource ds = (DriverManagerDataSource) getBean("dataSource");
		assertEquals("jdbc:h2:mem:intelliplatform;DB_CLOSE_DELAY=-1", ds.getUrl());
		assertEquals("sa", ds.getUsername());
		assertEquals("", ds.getPassword());
	}

	public void testDefaultOnlyWhenTheKeyIsMissing()
	{
		PropertyPlaceholderConfigurerExt configurer = new PropertyPlaceholderConfigurerExt();
		Properties props = new Properties();
		props.setProperty("a", "set");
		assertEquals("set", configurer.resolvePlaceholder("a|x", props));
		// Only the first separator splits, so "b|x|y" with no "b" gives the default "x|y".
		assertEquals("x|y", configurer.resolvePlaceholder("b|x|y", props));
		assertEquals("set", configurer.resolvePlaceholder("a", props));
		// With no separator and no such key the result is null.
		assertNull(configurer.resolvePlaceholder("b", props));
		// Once the separator is ":", that character splits key from default.
		configurer.setPlaceholderSeparator(":");
		assertEquals("x", configurer.resolvePlaceholder("b:x", props));
	}
}

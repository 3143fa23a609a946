/*
 * Page tests of the index page, which redirects to main.page while login is off, and of the main
 * page, whose user menu dataset lists every row of IP_RES_MENU, starting with "sm", and warns when
 * that table is empty.
 */
package com.norlador.intelliplatform.common;

import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

public class IndexMainTest extends PageTest
{
	public void testIndexRedirectsToNonLoginPathWithLoginOff() throws Exception
	{
		assertNull(get("index", new String[0]));
		assertEquals("main.page", response.getRedirectedUrl());
	}

	public void testMainListsTheMenus() throws Exception
	{
		List menus = records(get("main", new String[0]), "ds_usermenu");
		assertEquals(count("select count(*) from IP_RES_MENU", null), menus.size());
		assertTrue(menus.size() > 1);
		assertEquals("sm", ((Map) menus.get(0)).get("menuCode"));
	}

	public void testMainWarnsWithoutMenus() throws Exception
	{
		sql("delete from IP_RES_MENU", null);
		Map page = get("main", new String[0]);
		assertTrue(records(page, "ds_usermenu").isEmpty());
		assertEquals("", messages(page, "warn").get(0));
	}
}

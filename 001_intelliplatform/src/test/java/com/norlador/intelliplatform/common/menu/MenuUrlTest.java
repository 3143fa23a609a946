/*
 * Tests the window that assigns URLs to a menu and the window for choosing URLs. Three URLs are
 * seeded, two under /sys, and only u1 is related to menu sm_mu. The URL tree adds a folder node
 * for /sys, marks the menu's URLs and their folder as selected, and passes the menu code on to the
 * save command. Saving replaces the menu's URL relations with exactly the rows sent as selected.
 */
package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.test.PageTest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The menu's URL window (menuurl) and the URL choice window (menuurlselect).
 */
public class MenuUrlTest extends PageTest
{
	/**
	 * Menu and URL value-object class names, used as the core and related types of relation rows.
	 */
	private static final Object[] TYPES = { IPResMenuVO.class.getName(), IPResUrlVO.class.getName() };

	protected void onSetUpInTransaction() throws Exception
	{
		sql("insert into IP_RES_URL values ('u1', 'k1', '/sys/a.jsp', 'Page A')", null);
		sql("insert into IP_RES_URL values ('u2', 'k2', '/sys/b.jsp', null)", null);
		sql("insert into IP_RES_URL values ('u3', 'k3', '/c.jsp', null)", null);
		sql("insert into IP_RES_RELATION values ('r1', 'sm_mu', ?, 'u1', ?)", TYPES);
	}

	/** url to selected of the URL tree of a page. */
	private static Map selected(Map page)
	{
		Map selected = new HashMap();
		// The tree has one entry per distinct url, folder nodes such as /sys included, so the map
		// can be checked by path.
		for (Iterator it = records(page, "Dataset_URL").iterator(); it.hasNext();)
		{
			Map r = (Map) it.next();
			selected.put(r.get("url"), r.get("selected"));
		}
		return selected;
	}

	public void testTheTreeSelectsTheMenusUrls() throws Exception
	{
		Map page = get("menuurl", new String[] { "menuCode", "sm_mu" });
		List urls = records(page, "Dataset_URL");
		// /sys is not a seeded URL: it is the folder node built from the paths, listed first and
		// as parent of the URLs under it.
		assertEquals("/sys", ((Map) urls.get(0)).get("url"));
		assertEquals("/sys", ((Map) urls.get(2)).get("parentUrl"));
		// urlInfo is the url followed by the name in full-width parentheses.
		assertEquals("/sys/a.jsp（Page A）", ((Map) urls.get(2)).get("urlInfo"));
		Map selected = selected(page);
		// Four entries: the /sys folder plus the three URLs.
		assertEquals(4, selected.size());
		assertEquals(Boolean.TRUE, selected.get("/sys/a.jsp"));
		// With a.jsp selected, its /sys folder is selected too, although b.jsp is not.
		assertEquals(Boolean.TRUE, selected.get("/sys"));
		assertEquals(Boolean.FALSE, selected.get("/sys/b.jsp"));
		assertEquals(Boolean.FALSE, selected.get("/c.jsp"));
		assertEquals("true", ((Map) dataset(page, "Dataset_URL").get("parameters")).get("selectRoot"));
		// The save command carries the menu code, so the POST needs no menuCode of its own.
		assertEquals("sm_mu", ((Map) ((Map) ((Map) page.get("controls")).get("Command_SaveData")).get("parameters")).get("menuCode"));
	}

	public void testSaveReplacesTheMenusUrlsWithTheSelectedRows() throws Exception
	{
		get("menuurl", new String[] { "menuCode", "sm_mu" });
		// The /sys folder row has no key or code; u3 and u2 are sent selected, u1 not.
		String[] rows = { "Dataset_URL.0.url", "/sys", "Dataset_URL.0.selected", "false", "Dataset_URL.1.urlky", "k3",
				"Dataset_URL.1.urlCode", "u3", "Dataset_URL.1.url", "/c.jsp", "Dataset_URL.1.selected", "true",
				"Dataset_URL.2.urlky", "k1", "Dataset_URL.2.urlCode", "u1", "Dataset_URL.2.url", "/sys/a.jsp",
				"Dataset_URL.2.selected", "false", "Dataset_URL.3.urlky", "k2", "Dataset_URL.3.urlCode", "u2",
				"Dataset_URL.3.url", "/sys/b.jsp", "Dataset_URL.3.selected", "true" };
		assertNull(messages(post("menuurl", "saveData", rows), "error"));
		String related = "select count(*) from IP_RES_RELATION where CORE_RES_CODE = 'sm_mu' and CORE_RES_TYPE = ? and RELATED_RES_TYPE = ?";
		assertEquals(2, count(related, TYPES));
		// u1 was dropped and u2 and u3 added: the save replaces the relations and does not add to
		// them.
		assertEquals(2, count(related + " and RELATED_RES_CODE in ('u2', 'u3')", TYPES));
		Map selected = selected(get("menuurl", new String[] { "menuCode", "sm_mu" }));
		assertEquals(Boolean.FALSE, selected.get("/sys/a.jsp"));
		assertEquals(Boolean.TRUE, selected.get("/sys/b.jsp"));

		// Indexes 11 and 27 hold the selected values of u3 and u2; with both false, no relation
		// remains.
		rows[11] = "false";
		rows[27] = "false";
		post("menuurl", "saveData", rows);
		assertEquals(0, count(related, TYPES));
	}

	public void testWithoutMenuCodeTheWindowGoesToTheErrorPage() throws Exception
	{
		// Without menuCode the page writes no body, so get returns null, and the response
		// redirects to the error page.
		assertNull(get("menuurl", new String[0]));
		assertEquals("/error.html", response.getRedirectedUrl());
	}

	public void testTheChoiceWindowOffersEveryUrlSelected() throws Exception
	{
		Map selected = selected(get("menuurlselect", new String[0]));
		assertEquals(4, selected.size());
		// All four tree entries come back selected in the choice window.
		assertFalse(selected.containsValue(Boolean.FALSE));
	}
}

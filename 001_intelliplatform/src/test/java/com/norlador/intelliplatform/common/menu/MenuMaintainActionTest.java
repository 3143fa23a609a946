/*
 * Tests the menu maintenance page through the page helpers. The tests check that the list is
 * sorted by sequence and that one save inserts, updates and deletes menus together. Deleting a
 * menu must also remove the relations and grants it owns, while other menus' relations stay. A
 * duplicate code refuses the entire save, including its valid rows and the audit row. The relation
 * check must count grants only when they are of the menu type.
 */
package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

public class MenuMaintainActionTest extends PageTest
{
	/**
	 * Menu and URL value-object class names, bound as the core and related types of relation rows,
	 * and individually as grant resource types.
	 */
	private static final Object[] TYPES = { IPResMenuVO.class.getName(), IPResUrlVO.class.getName() };

	/**
	 * Key sent as menuky in the update rows for sm_log; the save is checked by finding the row
	 * with this ID renamed.
	 */
	private static final String LOG_MENU = "00000000000000000000000000000007";

	public void testListIsOrderedBySequence() throws Exception
	{
		// Giving sm_log sequence 0 puts it ahead of sm, so the first two rows prove the list is
		// sorted by SEQUENCE_ID.
		sql("update IP_RES_MENU set SEQUENCE_ID = 0 where MENU_CODE = 'sm_log'", null);
		Map ds = dataset(get("menu", new String[0]), "Dataset_Menu");
		List menus = (List) ds.get("records");
		assertEquals(8, menus.size());
		// Gson reads JSON numbers into a Map as Double, so the count comes back as 8.0.
		assertEquals(8.0, ds.get("totalSize"));
		assertEquals("sm_log", ((Map) menus.get(0)).get("menuCode"));
		assertEquals("sm", ((Map) menus.get(1)).get("menuCode"));
	}

	public void testSaveInsertsUpdatesAndDeletesWithTheDeletedMenusRelationsAndAnAuditRow() throws Exception
	{
		// wf_tmpl will be deleted and owns r1 and g1; r2 belongs to sm_fu, which stays.
		sql("insert into IP_RES_RELATION values ('r1', 'wf_tmpl', ?, 'u1', ?)", TYPES);
		sql("insert into IP_RES_RELATION values ('r2', 'sm_fu', ?, 'u1', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'wf_tmpl', ?)", new Object[] { TYPES[0] });
		get("menu", new String[0]);
		// Inserts x_a (under sm, sequence 9) and x_b (code only), renames sm_log by its key, and
		// deletes wf_tmpl by its key.
		Map page = post("menu", "saveData", new String[] { "Dataset_Menu.0.state", "1", "Dataset_Menu.0.menuCode", "x_a",
				"Dataset_Menu.0.parentCode", "sm", "Dataset_Menu.0.sequenceId", "9", "Dataset_Menu.1.state", "1",
				"Dataset_Menu.1.menuCode", "x_b", "Dataset_Menu.2.state", "2", "Dataset_Menu.2.menuky", LOG_MENU,
				"Dataset_Menu.2.menuCode", "sm_log", "Dataset_Menu.2.menuName", "Logs", "Dataset_Menu.3.state", "3",
				"Dataset_Menu.3.menuky", "00000000000000000000000000000008", "Dataset_Menu.3.menuCode", "wf_tmpl" });
		assertNull(messages(page, "error"));
		// 8 menus + 2 inserted - 1 deleted = 9.
		assertEquals(9, records(page, "Dataset_Menu").size());
		assertEquals(1, count("select count(*) from IP_RES_MENU where MENU_CODE = 'x_a' and PARENT_CODE = 'sm' and SEQUENCE_ID = 9", null));
		assertEquals(1, count("select count(*) from IP_RES_MENU where MENU_CODE = 'x_b'", null));
		assertEquals(1, count("select count(*) from IP_RES_MENU where ID = ? and MENU_NAME = 'Logs'", new Object[] { LOG_MENU }));
		assertEquals(0, count("select count(*) from IP_RES_MENU where MENU_CODE = 'wf_tmpl'", null));
		assertEquals(0, count("select count(*) from IP_RES_RELATION where CORE_RES_CODE = 'wf_tmpl'", null));
		assertEquals(0, count("select count(*) from IP_ARC_GRANT where RESOURCE_CODE = 'wf_tmpl'", null));
		// Only the deleted menu's relations go; sm_fu's r2 to the same URL u1 survives.
		assertEquals(1, count("select count(*) from IP_RES_RELATION where CORE_RES_CODE = 'sm_fu'", null));
		assertEquals(1, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_mu' and LOG_TYPE = '07'", null));
	}

	public void testADuplicateMenuCodeRefusesTheWholeSave() throws Exception
	{
		get("menu", new String[0]);
		// x_c is new, sm_fu already exists, and the sm_log rename is valid on its own.
		Map page = post("menu", "saveData", new String[] { "Dataset_Menu.0.state", "1", "Dataset_Menu.0.menuCode", "x_c",
				"Dataset_Menu.1.state", "1", "Dataset_Menu.1.menuCode", "sm_fu", "Dataset_Menu.2.state", "2",
				"Dataset_Menu.2.menuky", LOG_MENU, "Dataset_Menu.2.menuCode", "sm_log", "Dataset_Menu.2.menuName", "Logs" });
		assertEquals("菜单编码重复!", messages(page, "error").get(0));
		// Neither the insert of x_c nor the rename to Logs is kept.
		assertEquals(0, count("select count(*) from IP_RES_MENU where MENU_CODE = 'x_c' or MENU_NAME = 'Logs'", null));
		assertEquals(0, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_mu'", null));
	}

	public void testHasRelationLooksAtRelationsAndGrants() throws Exception
	{
		// sm_ct is linked by a relation, sm_ci by a menu-type grant, and sm_fu only by a URL-type
		// grant.
		sql("insert into IP_RES_RELATION values ('r1', 'sm_ct', ?, 'u1', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'sm_ci', ?)", new Object[] { TYPES[0] });
		sql("insert into IP_ARC_GRANT values ('g2', 'sm_fu', ?)", new Object[] { TYPES[1] });
		get("menu", new String[0]);
		assertEquals("true", parameter(post("menu", "hasRelation", new String[] { "param.menuCode", "sm_ct" }), "result"));
		assertEquals("true", parameter(post("menu", "hasRelation", new String[] { "param.menuCode", "sm_ci" }), "result"));
		// A grant counts only when its type is the menu type, so sm_fu has no relation.
		assertEquals("false", parameter(post("menu", "hasRelation", new String[] { "param.menuCode", "sm_fu" }), "result"));
	}
}

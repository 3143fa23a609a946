/*
 * Checks the defaultService bean's Hibernate, HQL, named-query, iBatis and JDBC helpers against a
 * small seeded table. Before each test, setup saves code types ZT_1, ZT_2 and ZT_3 (named
 * zt-alpha, zt-alps, zt-beta) and flushes them, so that SQL, iBatis and JDBC calls, which bypass
 * the Hibernate session, see the rows. Paged finders return an Object array that holds the row
 * list first and the total count second. Every change stays inside the per-test transaction that
 * BaseTest rolls back, so tests may delete the seeds freely.
 */
package com.norlador.intelliplatform.base.service.impl;

import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.test.BaseTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default service (bean defaultService) over Hibernate, iBatis and JDBC.
 */
public class DefaultServiceImplTest extends BaseTest
{
	private IDefaultService service;

	protected void onSetUpInTransaction() throws Exception
	{
		service = (IDefaultService) getBean("defaultService");
		service.save_Hibernate_Object(BaseServiceImplTest.type("ZT_1", "zt-alpha"));
		service.save_Hibernate_Object(BaseServiceImplTest.type("ZT_2", "zt-alps"));
		service.save_Hibernate_Object(BaseServiceImplTest.type("ZT_3", "zt-beta"));
		service.getHibernateTemplate().flush();
	}

	public void testComposedHqlWithConditionsPagingAndTotal() throws Exception
	{
		String[] names = new String[] { "codetypeCode", "codetypeName" };
		String[] operators = new String[] { "like", "like" };
		Object[] values = new Object[] { "ZT_%", "zt-%" };
		// After the filters come the first-row offset 0, the page size 2, a flag asking for the
		// total, and the order. The two likes match all three seeds, so descending code order puts
		// ZT_3 and ZT_2 on this page, while the total counts all 3.
		Object[] page = service.find_Hibernate_ComposedHQL("from IPCodeTypeVO", names, operators, values, 0, 2, true,
				"codetypeCode desc", null, null);
		BaseServiceImplTest.assertCodes(new String[] { "ZT_3", "ZT_2" }, (List) page[0]);
		assertEquals(new Integer(3), page[1]);
		// Offset 2 with size 2 skips the first two rows and leaves only ZT_1; the total is still 3
		// because paging does not limit it.
		page = service.find_Hibernate_ComposedHQL("from IPCodeTypeVO", names, operators, values, 2, 2, true, "codetypeCode desc",
				null, null);
		BaseServiceImplTest.assertCodes(new String[] { "ZT_1" }, (List) page[0]);
		assertEquals(new Integer(3), page[1]);

		// a value-less operator leaves the values after it their marks
		page = service.find_Hibernate_ComposedHQL("from IPCodeTypeVO", new String[] { "codetypeDesc", "codetypeName" },
				new String[] { "isnull", "=" }, new Object[] { null, "zt-beta" }, 0, 0, false, null, null, null);
		// Of the seeds only ZT_3 is named zt-beta, and a page size of 0 still returns that
		// matching row.
		BaseServiceImplTest.assertCodes(new String[] { "ZT_3" }, (List) page[0]);
		// With the count flag false the total comes back as 0 rather than 1.
		assertEquals(new Integer(0), page[1]);
	}

	public void testNullOperatorGroupByAndNamedHqlCount() throws Exception
	{
		// a null operator means equality
		Object[] page = service.find_Hibernate_ComposedHQL("from IPCodeTypeVO", new String[] { "codetypeName", "codetypeCode" },
				new String[] { null, "like" }, new Object[] { "zt-beta", "ZT_%" }, 0, 0, true, null, null, null);
		// Equality on zt-beta together with like ZT_% leaves only ZT_3.
		BaseServiceImplTest.assertCodes(new String[] { "ZT_3" }, (List) page[0]);
		// with group by the total is the number of groups
		page = service.find_Hibernate_ComposedHQL("select codetypeName from IPCodeTypeVO", new String[] { "codetypeCode" },
				new String[] { "like" }, new Object[] { "ZT_%" }, 0, 0, true, null, "codetypeName", null);
		// Grouping the three seeds by name yields three groups, because zt-alpha, zt-alps and
		// zt-beta all differ.
		assertEquals(new Integer(3), page[1]);
		// an HQL named query is counted as HQL, up to its order by
		page = service.find_Hibernate_NamedQuery("codeTypesOrdered", new Object[] { "zt-%" }, 0, 2, true);
		// The first page of two holds ZT_1 and ZT_2 in the named query's own order, while the
		// total still counts all three names that match zt-%.
		BaseServiceImplTest.assertCodes(new String[] { "ZT_1", "ZT_2" }, (List) page[0]);
		assertEquals(new Integer(3), page[1]);
	}

	/**
	 * Runs single-object lookups, then shows that update_Hibernate_ComposedQuery and
	 * delete_Hibernate_ComposedQuery take SQL with table and column names, not HQL, and return the
	 * number of rows affected.
	 */
	public void testHibernateObjectsAndComposedSql() throws Exception
	{
		assertEquals("zt-alps", ((IPCodeTypeVO) service.findByID_Hibernate_Get(IPCodeTypeVO.class, "ZT_2")).getCodetypeName());
		assertEquals("ZT_2", ((IPCodeTypeVO) service.findByID_Hibernate_ComposedHQL("from IPCodeTypeVO where codetypeName = ?",
				"zt-alps")).getCodetypeCode());
		assertEquals(1, service.update_Hibernate_ComposedQuery("update IP_CODE_TYPE set CODETYPE_DESC = ? where CODETYPE_CODE = ?",
				new Object[] { "sql", "ZT_1" }));
		// The HQL read sees the description that the SQL update wrote.
		assertEquals(1, service.findAll_Hibernate_ComposedHQL("from IPCodeTypeVO where codetypeDesc = 'sql'").size());
		assertEquals(1, service.deleteByID_Hibernate_Object(IPCodeTypeVO.class, "ZT_1"));
		// Flushing sends the delete of ZT_1 to the database before the SQL delete runs, so that
		// delete matches only ZT_2 and ZT_3 and returns 2.
		service.getHibernateTemplate().flush();
		assertNull(service.findByID_Hibernate_Get(IPCodeTypeVO.class, "ZT_1"));
		assertEquals(2, service.delete_Hibernate_ComposedQuery("delete from IP_CODE_TYPE where CODETYPE_CODE like ?",
				new Object[] { "ZT_%" }));
	}

	public void testNamedQueries() throws Exception
	{
		Object[] page = service.find_Hibernate_NamedQuery("codeTypesByName", new Object[] { "zt-%" }, 0, 2, true);
		BaseServiceImplTest.assertCodes(new String[] { "ZT_1", "ZT_2" }, (List) page[0]);
		assertEquals(new Integer(3), page[1]);
		assertEquals("ZT_3", ((IPCodeTypeVO) service.findByID_Hibernate_NamedQuery("codeTypeByCode", "ZT_3")).getCodetypeCode());
		// The check is at least 3 rather than exactly 3, since the table may already hold rows
		// besides the seeds.
		assertTrue(service.findAll_Hibernate_NamedQuery("com.norlador.intelliplatform.common.vo.IPCodeTypeVO.all").size() >= 3);
		// The describe query binds the new description and then the code pattern, and touches all
		// three seeds.
		assertEquals(3, service.update_Hibernate_NamedQuery("com.norlador.intelliplatform.common.vo.IPCodeTypeVO.describe",
				new Object[] { "named", "ZT_%" }));
		// Deletes by code pattern, so all three seeds go.
		assertEquals(3, service.delete_Hibernate_NamedQuery("deleteCodeTypes", new Object[] { "ZT_%" }));
	}

	/**
	 * The menu is saved through Hibernate and flushed so that the iBatis statements, which do not
	 * use the Hibernate session, can read it.
	 */
	public void testIBatis() throws Exception
	{
		IPResMenuVO menu = new IPResMenuVO();
		menu.setMenuky("ZM_KEY");
		menu.setMenuCode("ZM_1");
		menu.setMenuName("zm-menu");
		service.save_Hibernate_Object(menu);
		service.getHibernateTemplate().flush();
		assertEquals(1, service.find_iBatis("web.getMenuByMenuCode", "ZM_1").size());
		// Skipping 1 row of a one-row result, with a page size of 10, leaves nothing.
		assertEquals(0, service.find_iBatis("web.getMenuByMenuCode", "ZM_1", 1, 10).size());
		assertEquals("zm-menu", ((IPResMenuVO) service.findByID_iBatis("web.getMenuByMenuCode", "ZM_1")).getMenuName());

		// A null parameter array runs the insert with no bind values.
		service.save_JDBC("insert into IP_RES_RELATION (ID, CORE_RES_CODE, CORE_RES_TYPE) values ('ZR_1', 'ZM_1', 'zt')", null);
		Map relation = new HashMap();
		relation.put("coreResourceCode", "ZM_1");
		// The delete statement takes an array of parameter maps; the coreResourceCode key selects
		// the relations of menu ZM_1, which removes row ZR_1.
		service.delete_iBatis("web.delRelations", new Object[] { relation });
		assertEquals(0, service.findAll_JDBC("select * from IP_RES_RELATION where ID = 'ZR_1'").size());
	}

	public void testJdbcRunsTheSqlWithItsParameters() throws Exception
	{
		// The same one-element array serves as the bind values of both the delete and the final
		// count.
		Object[] code = new Object[] { "ZT_9" };
		assertEquals(1, service.save_JDBC("insert into IP_CODE_TYPE (CODETYPE_CODE, CODETYPE_NAME) values (?, ?)",
				new Object[] { "ZT_9", "zt-jdbc" }));
		service.update_JDBC("update IP_CODE_TYPE set CODETYPE_DESC = ? where CODETYPE_CODE = ?", new Object[] { "changed", "ZT_9" });
		// findAll_JDBC returns one Map per row, keyed by column name, which is how the description
		// is read back.
		List rows = service.findAll_JDBC("select CODETYPE_NAME, CODETYPE_DESC from IP_CODE_TYPE where CODETYPE_CODE = 'ZT_9'");
		assertEquals("changed", ((Map) rows.get(0)).get("CODETYPE_DESC"));
		service.delete_JDBC("delete from IP_CODE_TYPE where CODETYPE_CODE = ?", code);
		// Counting through the raw JdbcTemplate confirms the delete without going through the
		// service.
		assertEquals(0, service.getJdbcTemplate().queryForInt("select count(*) from IP_CODE_TYPE where CODETYPE_CODE = ?", code));
	}
}

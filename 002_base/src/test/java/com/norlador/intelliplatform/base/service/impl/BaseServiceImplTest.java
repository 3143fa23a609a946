/*
 * Checks the base service over IPCodeTypeVO in a transactional test against the database. Saves
 * and updates must fill the audit fields from the login id in the session of the request bound to
 * the thread. Named, composed and condition-built queries, paging with totals, paged collections,
 * SQL updates and the delete hooks of a business object are checked, and some results are read
 * back through plain JDBC. Most tests start from three code types saved by saveThree, whose names
 * share prefixes that the queries match on.
 */
package com.norlador.intelliplatform.base.service.impl;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.dao.bo.BaseBusinessObject;
import com.norlador.intelliplatform.base.dao.bo.PagedCollection;
import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IBaseService;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;
import com.norlador.test.BaseTest;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The business-object service (bean baseService) over the platform's code types, through the
 * business and query objects and the Hibernate mediator the mediator config names.
 */
public class BaseServiceImplTest extends BaseTest
{
	/**
	 * All calls go to the code type class, which selects the mediator, business and query objects
	 * from the mediator config.
	 */
	private static final Class TYPE = IPCodeTypeVO.class;

	private IBaseService service;

	protected void onSetUpInTransaction() throws Exception
	{
		// Taken from the context each time, so every test uses the bean as configured.
		service = (IBaseService) getBean(IBaseService.BEANID);
	}

	protected void onTearDownInTransaction() throws Exception
	{
		// Unbinds the mock request of the audit test so later tests run with no current user.
		RequestContextHolder.resetRequestAttributes();
	}

	public void testSaveAndUpdateFillTheAuditFields() throws Exception
	{
		// The service finds the login id in the session of the request bound to this thread, so a
		// mock request carries it here.
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute(BaseConstants.LOGIN_ID, "tester");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		Date before = new Date();
		IPCodeTypeVO vo = type("ZT_1", "zt-alpha");
		service.save(vo);
		assertEquals("tester", vo.getCreatedId());
		// The creation time is taken during save, so it is not before the time read just
		// beforehand.
		assertFalse(vo.getCreatedTime().before(before));
		// save fills only the created fields; the last-modified fields stay empty until update.
		assertNull(vo.getLastModifiedId());

		vo.setCodetypeName("zt-beta");
		service.update(vo);
		assertEquals("tester", vo.getLastModifiedId());
		assertNotNull(vo.getLastModifiedTime());
		// flush sends the pending update to the database so that the JDBC read below can see it.
		service.flush(vo);
		assertEquals("zt-beta", jdbc().queryForObject("select CODETYPE_NAME from IP_CODE_TYPE where CODETYPE_CODE = ?",
				new Object[] { "ZT_1" }, String.class));

		// After evict the session no longer holds vo, so findById has to load a new object, as
		// assertNotSame shows.
		service.evict(vo);
		IPCodeTypeVO found = (IPCodeTypeVO) service.findById(TYPE, "ZT_1");
		assertNotSame(vo, found);
		assertEquals("zt-beta", found.getCodetypeName());
		service.delete(found);
		service.flush(found);
		// Once the delete is flushed the row is gone and findById gives null.
		assertNull(service.findById(TYPE, "ZT_1"));
	}

	public void testNamedAndComposedQueries() throws Exception
	{
		saveThree();
		// byName is a named query of the type; "zt-al%" matches zt-alpha and zt-alps, and ZT_1
		// comes first.
		List byName = service.findByQuery(TYPE, "byName", new Object[] { "zt-al%" });
		assertEquals(2, byName.size());
		assertEquals("ZT_1", ((IPCodeTypeVO) byName.get(0)).getCodetypeCode());

		// executeComposedSql runs plain SQL with the values bound to its marks and returns the
		// number of changed rows, here one.
		assertEquals(1, service.executeComposedSql(TYPE, "update IP_CODE_TYPE set CODETYPE_DESC = ? where CODETYPE_CODE = ?",
				new Object[] { "composed", "ZT_3" }));
		List composed = service.findByComposedQuery(TYPE, "select * from IP_CODE_TYPE where CODETYPE_DESC = ?", new Object[] { "composed" });
		assertEquals(1, composed.size());
		assertEquals("ZT_3", ((IPCodeTypeVO) composed.get(0)).getCodetypeCode());

		// The named statement describe sets the first value as description on the codes matching
		// the second; all three match.
		assertEquals(3, service.executeSql(TYPE, "describe", new Object[] { "named", "ZT_%" }));
		assertEquals(3, jdbc().queryForInt("select count(*) from IP_CODE_TYPE where CODETYPE_DESC = 'named'"));
	}

	public void testComposedSqlNeedsOneValuePerMark() throws Exception
	{
		try
		{
			// One ? mark but no values is refused with this tip.
			service.findByComposedQuery(TYPE, "select * from IP_CODE_TYPE where CODETYPE_CODE = ?", null);
			fail();
		}
		catch (ServiceException e)
		{
			assertEquals("The query conditions do not match their values.", e.getTip());
		}
	}

	public void testQueryWithConditionsPagingAndTotal() throws Exception
	{
		saveThree();
		String[] names = new String[] { "codetypeCode", "codetypeName" };
		String[] operators = new String[] { "like", "like" };
		Object[] values = new Object[] { "ZT_%", "zt-%" };
		// Rows from index 0, at most 2, with the total asked for and ordered by code descending;
		// page[0] holds the rows and page[1] the total of all matches, 3.
		Object[] page = service.query(TYPE, "from IPCodeTypeVO", names, operators, values, 0, 2, true, "codetypeCode desc", "", "");
		assertCodes(new String[] { "ZT_3", "ZT_2" }, (List) page[0]);
		assertEquals(new Integer(3), page[1]);
		// Starting at index 2 of the three leaves only ZT_1.
		page = service.query(TYPE, "from IPCodeTypeVO", names, operators, values, 2, 2, true, "codetypeCode desc", "", "");
		assertCodes(new String[] { "ZT_1" }, (List) page[0]);

		// a query that has its own where clause gets the conditions joined with and
		page = service.query(TYPE, "from IPCodeTypeVO where codetypeName like 'zt-al%'", new String[] { "codetypeCode" },
				null, new Object[] { "ZT_2" }, "");
		// The query's own clause keeps ZT_1 and ZT_2, and the joined equality on ZT_2 leaves one.
		assertCodes(new String[] { "ZT_2" }, (List) page[0]);

		// a value-less operator takes no value, and the values after it keep their marks
		page = service.query(TYPE, "from IPCodeTypeVO", new String[] { "codetypeDesc", "codetypeCode" }, new String[] { "isnull",
				"like" }, new Object[] { "", "ZT_%" }, "order by codetypeCode");
		// None of the three has a description yet, so isnull keeps them all.
		assertCodes(new String[] { "ZT_1", "ZT_2", "ZT_3" }, (List) page[0]);

		// group by comes before order by
		page = service.query(TYPE, "select codetypeDesc, count(*) from IPCodeTypeVO", new String[] { "codetypeCode" },
				new String[] { "like" }, new Object[] { "ZT_%" }, -1, -1, false, "codetypeDesc", "codetypeDesc", "");
		// All three share a null description, so grouping by it gives one row.
		assertEquals(1, ((List) page[0]).size());
	}

	public void testQueryRules() throws Exception
	{
		// An empty query is refused before anything runs.
		assertTip("The query is empty.", "", new String[0], new Object[0]);
		// Two condition names with one value are refused.
		assertTip("The query conditions do not match their values.", "from IPCodeTypeVO", new String[] { "a", "b" },
				new Object[] { "x" });
	}

	public void testLoadDataAndPagedNamedQuery() throws Exception
	{
		saveThree();
		QueryConditions conditions = new QueryConditions();
		conditions.setCondition("codetypeCode", QueryConditions.CONTAINS, "ZT_");
		conditions.setCondition("codetypeName", "=", " ");
		// CONTAINS on "ZT_" matches all three, and the total of 3 shows that the blank "=" value
		// does not narrow the result; with 2 and 2 one row is returned.
		Object[] page = service.loadData(TYPE, "from IPCodeTypeVO", conditions, 2, 2);
		assertEquals(1, ((List) page[0]).size());
		assertEquals(new Integer(3), page[1]);

		// The named query all with no values of its own takes the same conditions; the total again
		// counts every match, not just the page.
		page = service.findPagedDataByQueryName(TYPE, "all", new QueryInstance(null, new Object[0]), conditions, 1, 2);
		assertEquals(2, ((List) page[0]).size());
		assertEquals(new Integer(3), page[1]);
	}

	public void testQueryNullsGroupsAndNamedParameters() throws Exception
	{
		saveThree();
		// a null operator means equality, and a value-less operator may take a null value
		Object[] page = service.query(TYPE, "from IPCodeTypeVO", new String[] { "codetypeDesc", "codetypeName" }, new String[] {
				"isnull", null }, new Object[] { null, "zt-beta" }, "");
		// All descriptions are null and only ZT_3 has the name zt-beta.
		assertCodes(new String[] { "ZT_3" }, (List) page[0]);
		// with group by the total is the number of groups
		page = service.query(TYPE, "select codetypeName from IPCodeTypeVO", new String[] { "codetypeCode" }, new String[] { "like" },
				new Object[] { "ZT_%" }, -1, -1, true, "", "codetypeName", "");
		// Each code has its own name, so grouping by name gives three groups and a total of 3.
		assertEquals(new Integer(3), page[1]);

		// the named query's own marks take the instance's values, the conditions come after them
		QueryConditions conditions = new QueryConditions();
		conditions.setCondition("codetypeName", "like", "zt-al%");
		// "ZT_%" fills byCode's mark, and the condition then keeps ZT_1 and ZT_2, giving a total
		// of 2 with one row on the page.
		page = service.findPagedDataByQueryName(TYPE, "byCode", new QueryInstance(null, new Object[] { "ZT_%" }), conditions, 1, 1);
		assertCodes(new String[] { "ZT_1" }, (List) page[0]);
		assertEquals(new Integer(2), page[1]);
		// Null values and null conditions are both accepted.
		page = service.findPagedDataByQueryName(TYPE, "all", new QueryInstance(null, null), null, 1, 2);
		assertEquals(2, ((List) page[0]).size());
		// The named statement undescribe runs with no values and reports 3 rows.
		assertEquals(3, service.executeSql(TYPE, "undescribe", null));
	}

	public void testDeleteRunsItsHooks() throws Exception
	{
		IPCodeTypeVO vo = type("ZT_1", "zt-alpha");
		service.save(vo);
		final StringBuffer calls = new StringBuffer();
		// Overrides both hooks only to record their order; each returns 0.
		BaseBusinessObject bo = new BaseBusinessObject()
		{
			public int preDelete(ValueObject object)
			{
				calls.append("pre ");
				return 0;
			}

			public int postDelete(ValueObject object)
			{
				calls.append("post");
				return 0;
			}
		};
		// Given the test's context, as the container would give it to a bean.
		bo.setApplicationContext(applicationContext);
		// delete returns 1 for the one record, with preDelete called before postDelete.
		assertEquals(1, bo.delete(vo));
		assertEquals("pre post", calls.toString());
	}

	private void assertTip(String tip, String hql, String[] names, Object[] values)
	{
		try
		{
			// A null operator array, so every condition is an equality, and no order clause.
			service.query(TYPE, hql, names, null, values, "");
			fail();
		}
		catch (ServiceException e)
		{
			assertEquals(tip, e.getTip());
		}
	}

	public void testPagedQueriesAndCollections() throws Exception
	{
		saveThree();
		// Starting at index 1 and taking two of the three zt- names gives ZT_2 and ZT_3.
		assertCodes(new String[] { "ZT_2", "ZT_3" }, service.findByQuery(TYPE, "byName", new Object[] { "zt-%" }, 1, 2));

		PagedCollection named = service.findPagedCollectionByQuery(TYPE, "byName", new Object[] { "zt-%" });
		// Page size 2 splits the three matches into pages of two and one.
		named.setPageSize(2);
		assertCodes(new String[] { "ZT_1", "ZT_2" }, named.firstPage());
		assertTrue(named.hasNextPage());
		assertCodes(new String[] { "ZT_3" }, named.nextPage());
		assertFalse(named.hasNextPage());
		// The collection size is the total of all matches, not the size of the current page.
		assertEquals(3, named.getCollectionSize());

		PagedCollection composed = service.findPagedCollectionByComposedQuery(TYPE,
				"select * from IP_CODE_TYPE where CODETYPE_NAME like ? order by CODETYPE_CODE", new Object[] { "zt-al%" });
		// Before any move the current page is the first, ordered by code through the SQL's own
		// order by.
		assertCodes(new String[] { "ZT_1", "ZT_2" }, composed.currentPage());
		assertEquals(2, composed.getCollectionSize());
	}

	/**
	 * Two names start with zt-al and one with zt-beta, which the queries above tell apart.
	 */
	private void saveThree() throws Exception
	{
		service.save(type("ZT_1", "zt-alpha"));
		service.save(type("ZT_2", "zt-alps"));
		service.save(type("ZT_3", "zt-beta"));
	}

	static IPCodeTypeVO type(String code, String name)
	{
		IPCodeTypeVO vo = new IPCodeTypeVO();
		vo.setCodetypeCode(code);
		vo.setCodetypeName(name);
		return vo;
	}

	/**
	 * Compares codes in list order, so the order of the result is part of the check.
	 */
	static void assertCodes(String[] codes, List vos)
	{
		assertEquals(codes.length, vos.size());
		for (int i = 0; i < codes.length; i++)
		{
			assertEquals(codes[i], ((IPCodeTypeVO) vos.get(i)).getCodetypeCode());
		}
	}

	private JdbcTemplate jdbc()
	{
		// Plain JDBC on the same dataSource bean, to check what actually reached the table.
		return new JdbcTemplate((javax.sql.DataSource) getBean("dataSource"));
	}
}

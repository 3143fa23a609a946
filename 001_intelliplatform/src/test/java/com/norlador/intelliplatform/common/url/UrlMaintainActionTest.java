/*
 * Tests the URL maintenance page (url) and its unpaged window (urlsub). Twenty-two URLs c00 to c21
 * are seeded, so the tests can check paging, the filters, a mixed submit, duplicate refusal and
 * the relation check. The last test points the servlet context at a temporary web root. Reloading
 * the default URLs should then register each JSP under the root with its title, without making a
 * second row for a path already stored.
 */
package com.norlador.intelliplatform.common.url;

import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.test.PageTest;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

/**
 * The URL page (url) and the URL window (urlsub).
 */
public class UrlMaintainActionTest extends PageTest
{
	/**
	 * Menu and URL value-object class names, for relation types and, individually, grant resource
	 * types.
	 */
	private static final Object[] TYPES = { IPResMenuVO.class.getName(), IPResUrlVO.class.getName() };

	protected void onSetUpInTransaction() throws Exception
	{
		for (int i = 0; i < 22; i++)
		{
			// Zero-padded so the codes sort in number order: c00 to c21, at /p/00.jsp to
			// /p/21.jsp, named N00 to N21.
			String n = (i < 10 ? "0" : "") + i;
			sql("insert into IP_RES_URL values (?, ?, ?, ?)", new Object[] { "c" + n, "k" + n, "/p/" + n + ".jsp", "N" + n });
		}
	}

	public void testTheListIsPagedAndQueriedByCodeNameAndUrl() throws Exception
	{
		Map ds = dataset(get("url", new String[0]), "Dataset_URL");
		// Pages hold 20 rows, so 22 URLs fill page one and leave 2 for page two.
		assertEquals(20, ((List) ds.get("records")).size());
		assertEquals(22.0, ds.get("totalSize"));
		assertEquals("c00", ((Map) ((List) ds.get("records")).get(0)).get("urlCode"));
		List second = records(post("url", "loadData", new String[] { "Dataset_URL.pageNo", "2" }), "Dataset_URL");
		// Page two holds c20 and c21.
		assertEquals("c21", ((Map) second.get(1)).get("urlCode"));
		// "/p/1" matches /p/10 to /p/19; the ten matches come back although page 2 was posted,
		// since page 2 of ten rows would be empty.
		assertEquals(10, records(post("url", "queryData", new String[] { "Text_url", "/p/1", "Dataset_URL.pageNo", "2" }), "Dataset_URL").size());
		// Only N20 and N21 contain "N2".
		assertEquals(2, records(post("url", "queryData", new String[] { "Text_name", "N2" }), "Dataset_URL").size());
		// c05 matches both code and name, and a blank url filter is not applied, so exactly one
		// row is found.
		List one = records(post("url", "queryData", new String[] { "Text_code", "c05", "Text_name", "N0", "Text_url", " " }), "Dataset_URL");
		assertEquals("/p/05.jsp", ((Map) one.get(0)).get("url"));
		assertEquals(1, one.size());
		// The window lists all 22 URLs on one page.
		assertEquals(22, records(get("urlsub", new String[0]), "Dataset_URL").size());
	}

	public void testSubmitInsertsUpdatesAndDeletesWithTheDeletedUrlsRelationsAndAnAuditRow() throws Exception
	{
		sql("insert into IP_RES_RELATION values ('r1', 'sm', ?, 'c01', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'c01', ?)", new Object[] { TYPES[1] });
		get("url", new String[0]);
		// Inserts n1 and n2, renames c00 by key k00, and deletes c01 by key k01.
		Map page = post("url", "submit", new String[] { "Dataset_URL.0.state", "1", "Dataset_URL.0.urlCode", "n1",
				"Dataset_URL.0.url", "/n/1.jsp", "Dataset_URL.1.state", "1", "Dataset_URL.1.urlCode", "n2", "Dataset_URL.1.url",
				"/n/2.jsp", "Dataset_URL.2.state", "2", "Dataset_URL.2.urlky", "k00", "Dataset_URL.2.urlCode", "c00",
				"Dataset_URL.2.url", "/p/00.jsp", "Dataset_URL.2.urlName", "Home", "Dataset_URL.3.state", "3",
				"Dataset_URL.3.urlky", "k01", "Dataset_URL.3.urlCode", "c01", "Dataset_URL.3.url", "/p/01.jsp" });
		assertNull(messages(page, "error"));
		// 22 + 2 inserted - 1 deleted = 23.
		assertEquals(23.0, dataset(page, "Dataset_URL").get("totalSize"));
		// Inserted rows get a 32-character ID.
		assertEquals(2, count("select count(*) from IP_RES_URL where URL_CODE in ('n1', 'n2') and length(ID) = 32", null));
		assertEquals(1, count("select count(*) from IP_RES_URL where URL_CODE = 'c00' and URL_NAME = 'Home'", null));
		assertEquals(0, count("select count(*) from IP_RES_URL where URL_CODE = 'c01'", null));
		assertEquals(0, count("select count(*) from IP_RES_RELATION where RELATED_RES_CODE = 'c01'", null));
		assertEquals(0, count("select count(*) from IP_ARC_GRANT where RESOURCE_CODE = 'c01'", null));
		assertEquals(1, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_url' and LOG_TYPE = '07'", null));
	}

	public void testADuplicateCodeRefusesTheWholeSubmit() throws Exception
	{
		get("url", new String[0]);
		// n1 is new but c03 already exists.
		Map page = post("url", "submit", new String[] { "Dataset_URL.0.state", "1", "Dataset_URL.0.urlCode", "n1",
				"Dataset_URL.0.url", "/n/1.jsp", "Dataset_URL.1.state", "1", "Dataset_URL.1.urlCode", "c03", "Dataset_URL.1.url",
				"/n/3.jsp" });
		assertEquals("URL编码重复!", messages(page, "error").get(0));
		// Still 22: n1 is not written either.
		assertEquals(22, count("select count(*) from IP_RES_URL", null));
		assertEquals(0, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_url'", null));
	}

	public void testHasRelationLooksAtRelationsAndGrants() throws Exception
	{
		sql("insert into IP_RES_RELATION values ('r1', 'sm', ?, 'c01', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'c02', ?)", new Object[] { TYPES[1] });
		sql("insert into IP_ARC_GRANT values ('g2', 'c03', ?)", new Object[] { TYPES[0] });
		get("url", new String[0]);
		// c01 is linked by a relation, c02 by a URL-type grant, and c03 only by a menu-type grant,
		// which does not count.
		assertEquals("true", parameter(post("url", "hasRelation", new String[] { "param.urlCode", "c01" }), "result"));
		assertEquals("true", parameter(post("url", "hasRelation", new String[] { "param.urlCode", "c02" }), "result"));
		assertEquals("false", parameter(post("url", "hasRelation", new String[] { "param.urlCode", "c03" }), "result"));
	}

	public void testReloadDefaultUrlRegistersTheJspsOfTheWebRootWithTheirTitles() throws Exception
	{
		// The unique temporary file is deleted so its name can be reused as a directory.
		final File root = File.createTempFile("webroot", "");
		root.delete();
		new File(root, "sub").mkdirs();
		write(new File(root, "a.jsp"), "<html><head><title>Page A</title></head></html>");
		// Upper-case tags here: the title must be found regardless of tag case.
		write(new File(root, "sub/b.jsp"), "<HTML><TITLE>Page B</TITLE></HTML>");
		// Not a JSP, so it must not be registered.
		write(new File(root, "c.html"), "<title>C</title>");
		// An existing row for /sub/b.jsp with no name, which the reload must fill in rather than
		// duplicate.
		sql("insert into IP_RES_URL values ('0', 'k', '/sub/b.jsp', null)", null);
		// a container whose getRealPath gives the folder without a closing separator, as Jetty does
		session = new MockHttpSession(new MockServletContext()
		{
			public String getRealPath(String path)
			{
				// Every path resolves to the temporary root.
				return root.getPath();
			}
		});
		try
		{
			get("url", new String[0]);
			post("url", "reloadDefaultUrl", new String[0]);
		}
		finally
		{
			// Files are deleted before their folders, since a directory can only be deleted once
			// it is empty.
			new File(root, "a.jsp").delete();
			new File(root, "sub/b.jsp").delete();
			new File(root, "c.html").delete();
			new File(root, "sub").delete();
			root.delete();
		}
		// The newly registered page gets code '1'.
		assertEquals(1, count("select count(*) from IP_RES_URL where URL = '/a.jsp' and URL_NAME = 'Page A' and URL_CODE = '1'", null));
		assertEquals(1, count("select count(*) from IP_RES_URL where URL = '/sub/b.jsp' and URL_NAME = 'Page B'", null));
		// 22 seeded + the /sub/b.jsp row + the new /a.jsp = 24; c.html adds nothing.
		assertEquals(24, count("select count(*) from IP_RES_URL", null));
	}

	private static void write(File file, String text) throws Exception
	{
		// Uses the platform default charset, which is enough for these ASCII pages.
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}

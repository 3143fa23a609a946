/*
 * Page tests of the code type page: load, query, paging, key generation, a mixed save and the
 * cases the save refuses. types(n) adds rows beside the seed type, so totals are n + 1.
 */
package com.norlador.intelliplatform.common.codeinfo.web;

import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

/**
 * The code type page (codetype.page, 10 rows a page) with its seed type "sex", used by two code infos.
 */
public class IpCodeTypeActionTest extends PageTest
{
	private static final String DS = "Dataset_IpCodeType";

	/** Adds the types t00..t(n-1) besides the seed type. */
	private void types(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Codes are padded to two digits, so t00 to t09 share the prefix t0 and t10 does not.
			sql("insert into IP_CODE_TYPE (CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC) values (?, ?, ?)",
					new Object[] { "t" + (i < 10 ? "0" : "") + i, "Type " + i, "Desc " + i });
		}
	}

	public void testPageLoadListsTheFirstPageWithTheTotal() throws Exception
	{
		types(11);
		Map ds = dataset(get("codetype", new String[0]), DS);
		assertEquals(10, ((List) ds.get("records")).size());
		assertEquals(12.0, ds.get("totalSize"));
	}

	public void testQueryFiltersByCodeNameAndRemarkFromPageOne() throws Exception
	{
		types(11);
		get("codetype", new String[0]);
		// Only t03 matches: the prefix t0 leaves t00 to t09, and "sc 3" matches only the remark
		// "Desc 3". The requested page 2 is reset to 1.
		Map ds = dataset(post("codetype", "queryData", new String[] { DS + ".pageNo", "2", "Text_codeType", "t0",
				"Text_codeTypeName", "Type", "Text_remark", "sc 3" }), DS);
		assertEquals(1.0, ds.get("pageNo"));
		assertEquals(1.0, ds.get("totalSize"));
		assertEquals("t03", ((Map) ((List) ds.get("records")).get(0)).get("codetypeCode"));
	}

	public void testLoadDataReturnsTheRequestedPage() throws Exception
	{
		types(11);
		get("codetype", new String[0]);
		Map ds = dataset(post("codetype", "loadData", new String[] { DS + ".pageNo", "2" }), DS);
		assertEquals(2.0, ds.get("pageNo"));
		// Twelve rows at 10 a page leave 2 on page 2, and the total stays 12.
		assertEquals(2, ((List) ds.get("records")).size());
		assertEquals(12.0, ds.get("totalSize"));
	}

	public void testGetKeyReturnsANewKey() throws Exception
	{
		get("codetype", new String[0]);
		String key = parameter(post("codetype", "getKey", new String[0]), "key");
		assertEquals(32, key.length());
		// Two calls give different keys.
		assertFalse(key.equals(parameter(post("codetype", "getKey", new String[0]), "key")));
	}

	public void testSaveInsertsUpdatesAndDeletes() throws Exception
	{
		get("codetype", new String[0]);
		types(2);
		// State 1 inserts color, 2 renames t00 and 3 deletes t01.
		Map page = post("codetype", "saveData", new String[] { DS + ".0.state", "1", DS + ".0.codetypeCode", "color",
				DS + ".0.codetypeName", "Color", DS + ".1.state", "2", DS + ".1.codetypeCode", "t00", DS + ".1.codetypeName",
				"Renamed", DS + ".2.state", "3", DS + ".2.codetypeCode", "t01" });
		assertEquals("Operation succeeded.\n\n1 record(s) added.\n1 record(s) updated.\n1 record(s) deleted.",
				messages(page, "info").get(0));
		// Three rows remain: sex, the renamed t00 and color.
		assertEquals(3.0, dataset(get("codetype", new String[0]), DS).get("totalSize"));
		// The inserted type was given a 32-character key.
		assertEquals(2, count("select count(*) from IP_CODE_TYPE where CODETYPE_CODE = 'color' and length(CODETYPE_KY) = 32"
				+ " or CODETYPE_CODE = 't00' and CODETYPE_NAME = 'Renamed'", null));
	}

	public void testSaveRefusesDuplicatesUsedTypesAndUnchangedData() throws Exception
	{
		get("codetype", new String[0]);
		// Two inserted rows with the same code in one save are refused.
		assertEquals("The code already exists.", messages(post("codetype", "saveData", new String[] { DS + ".0.state", "1",
				DS + ".0.codetypeCode", "dup", DS + ".1.state", "1", DS + ".1.codetypeCode", "dup" }), "error").get(0));
		// sex is still used by the two seed infos, so deleting it is refused.
		assertEquals("The code type is still used by code infos and cannot be deleted.", messages(post("codetype",
				"saveData", new String[] { DS + ".0.state", "3", DS + ".0.codetypeCode", "sex" }), "error").get(0));
		// State 0 counts as unchanged, so the save only warns.
		assertEquals("Nothing has changed; there is nothing to save.", messages(post("codetype", "saveData",
				new String[] { DS + ".0.state", "0", DS + ".0.codetypeCode", "sex" }), "warn").get(0));
	}
}

/*
 * Page tests of the code info page: load with the code types as lookup, a query built from every
 * filter field, paging, key generation, a mixed save, refusal of an unknown type, and the code
 * cache refresh after saves. infos(n) adds rows beside the two seed infos, so totals are n + 2.
 */
package com.norlador.intelliplatform.common.codeinfo.web;

import com.norlador.intelliplatform.common.CacheUtil;
import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

/**
 * The code info page (codeinfo.page, 10 rows a page, the code types as lookup) with the seed infos M and F
 * of type "sex" in en-GB.
 */
public class IpCodeInfoActionTest extends PageTest
{
	private static final String DS = "Dataset_IpCodeInfo";

	/** Adds the zh-cn infos c00..c(n-1) of type "sex", index i. */
	private void infos(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Codes are padded to two digits, so c00 to c09 share the prefix c0 and c10 does not.
			sql("insert into IP_CODE_INFO values (?, ?, ?, 'zh-cn', ?, ?, 'sex')", new Object[] { "ky" + i,
					"c" + (i < 10 ? "0" : "") + i, "Value " + i, new Integer(i), "Desc " + i });
		}
	}

	public void testPageLoadListsTheFirstPageAndTheCodeTypes() throws Exception
	{
		infos(11);
		Map page = get("codeinfo", new String[0]);
		assertEquals(10, records(page, DS).size());
		// Eleven added rows plus the two seed infos.
		assertEquals(13.0, dataset(page, DS).get("totalSize"));
		assertEquals("sex", ((Map) records(page, "Dataset_IpCodeType").get(0)).get("codetypeCode"));
	}

	public void testQueryFiltersAsTheActionBuildsThemFromPageOne() throws Exception
	{
		infos(11);
		get("codeinfo", new String[0]);
		// Only c04 matches all filters. The code prefix c0 leaves c00 to c09, and index 4 picks
		// c04, whose locale zh-cn, value "Value 4" and remark "Desc 4" match "zh", "Value" and
		// "sc". The requested page 2 is reset to 1.
		Map ds = dataset(post("codeinfo", "queryData", new String[] { DS + ".pageNo", "2", "Text_codeType", "sex",
				"Text_code", "c0", "Text_codeValue", "Value", "Text_locale", "zh", "Text_indexNo", "4", "Text_remark",
				"sc" }), DS);
		assertEquals(1.0, ds.get("pageNo"));
		assertEquals(1.0, ds.get("totalSize"));
		assertEquals("c04", ((Map) ((List) ds.get("records")).get(0)).get("codeinfoCode"));
	}

	public void testLoadDataReturnsTheRequestedPage() throws Exception
	{
		infos(11);
		get("codeinfo", new String[0]);
		Map ds = dataset(post("codeinfo", "loadData", new String[] { DS + ".pageNo", "2" }), DS);
		assertEquals(2.0, ds.get("pageNo"));
		// Thirteen rows at 10 a page leave 3 on page 2.
		assertEquals(3, ((List) ds.get("records")).size());
	}

	public void testGetKeyReturnsANewKey() throws Exception
	{
		get("codeinfo", new String[0]);
		assertEquals(32, parameter(post("codeinfo", "getKey", new String[0]), "key").length());
	}

	public void testSaveInsertsUpdatesAndDeletes() throws Exception
	{
		get("codeinfo", new String[0]);
		infos(2);
		// State 1 inserts U, 2 renames ky0 and 3 deletes ky1.
		Map page = post("codeinfo", "saveData", new String[] { DS + ".0.state", "1", DS + ".0.codeinfoCode", "U",
				DS + ".0.codeinfoValue", "Unknown", DS + ".0.locale", "en-GB", DS + ".0.indexNo", "3", DS + ".0.codeTypeId",
				"sex", DS + ".1.state", "2", DS + ".1.codeinfoky", "ky0", DS + ".1.codeinfoCode", "c00", DS + ".1.locale",
				"zh-cn", DS + ".1.codeinfoValue", "Renamed", DS + ".1.codeTypeId", "sex", DS + ".2.state", "3",
				DS + ".2.codeinfoky", "ky1" });
		assertEquals("Operation succeeded.\n\n1 record(s) added.\n1 record(s) updated.\n1 record(s) deleted.",
				messages(page, "info").get(0));
		// the page load shows (and flushes) what the save did
		assertEquals(4.0, dataset(get("codeinfo", new String[0]), DS).get("totalSize"));
		// Four rows remain: the two seeds, the renamed ky0 and the inserted U, which was given a
		// 32-character key.
		assertEquals(2, count("select count(*) from IP_CODE_INFO where CODEINFO_CODE = 'U' and INDEX_NO = 3"
				+ " and length(CODEINFO_KY) = 32 or CODEINFO_KY = 'ky0' and CODEINFO_VALUE = 'Renamed'", null));
	}

	public void testSaveRefusesAnUnknownCodeType() throws Exception
	{
		get("codeinfo", new String[0]);
		assertEquals("The code type of the code info does not exist.", messages(post("codeinfo", "saveData",
				new String[] { DS + ".0.state", "1", DS + ".0.codeinfoCode", "X", DS + ".0.codeTypeId", "nosuch" }),
				"error").get(0));
	}

	/** Each request commits on its own here, as in the running application, so the test removes its row. */
	public void testSaveRefreshesTheCodeCache() throws Exception
	{
		// The test's transaction is ended so each request commits, and the cache, reloading from
		// the database, sees the saved rows.
		endTransaction();
		CacheUtil.resetCodeInfo();
		assertEquals(2, CacheUtil.getCodeInfoList("sex", "en-GB").size());
		get("codeinfo", new String[0]);
		// A fixed key lets the finally block delete the row whatever the save did.
		String ky = "codelogtest00000000000000000001";
		try
		{
			post("codeinfo", "saveData", new String[] { DS + ".0.state", "1", DS + ".0.codeinfoky", ky,
					DS + ".0.codeinfoCode", "U", DS + ".0.locale", "en-GB", DS + ".0.codeTypeId", "sex" });
			assertEquals(3, CacheUtil.getCodeInfoList("sex", "en-GB").size());
			post("codeinfo", "saveData", new String[] { DS + ".0.state", "3", DS + ".0.codeinfoky", ky });
			// Deleting the row refreshes the cache again.
			assertEquals(2, CacheUtil.getCodeInfoList("sex", "en-GB").size());
		}
		finally
		{
			// The committed row is removed by hand and the cache is reset, so other tests see only
			// the seed infos.
			sql("delete from IP_CODE_INFO where CODEINFO_KY = ?", new Object[] { ky });
			CacheUtil.resetCodeInfo();
		}
	}
}

/*
 * Page tests of the audit log page: load, filtered query, paging, key generation, a mixed save and
 * deletion by query. logs(n) inserts rows straight into IP_AUDIT_LOG, so the expected totals and
 * filter results follow from its numbering.
 */
package com.norlador.intelliplatform.common.auditlog.web;

import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

/**
 * The audit log page (auditlog.page, 10 rows a page).
 */
public class IpAuditLogActionTest extends PageTest
{
	private static final String DS = "Dataset_IpAuditLog";

	/** Adds the logs ky0..ky(n-1): user i, business sm_mu (even i) or sm_url, logged at noon on 2024-03-(i+1). */
	private void logs(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Days are padded to two digits: i = 0 gives 2024-03-01 and i = 9 gives 2024-03-10.
			sql("insert into IP_AUDIT_LOG values (?, ?, ?, ?, ?, '07', ?, ?)", new Object[] { "ky" + i,
					i % 2 == 0 ? "sm_mu" : "sm_url", "user" + i, "User " + i, "10.0.0." + i, "Info " + i,
					java.sql.Timestamp.valueOf("2024-03-" + (i < 9 ? "0" : "") + (i + 1) + " 12:00:00") });
		}
	}

	public void testPageLoadListsTheFirstPageWithTheTotal() throws Exception
	{
		logs(12);
		Map ds = dataset(get("auditlog", new String[0]), DS);
		assertEquals(10, ((List) ds.get("records")).size());
		assertEquals(12.0, ds.get("totalSize"));
	}

	public void testQueryFiltersByFieldsAndWholeDaysFromPageOne() throws Exception
	{
		logs(12);
		get("auditlog", new String[0]);
		// Only user4 passes every filter. The range 20240304 to 20240305 covers user3 (sm_url) and
		// user4 (sm_mu, noon on the 5th), which shows the end day counts whole. The pageNo of 2 is
		// dropped and the result starts at page 1.
		Map ds = dataset(post("auditlog", "queryData", new String[] { DS + ".pageNo", "2", "Text_opCode", "user",
				"Text_opName", "User", "Text_ipAddr", "10.0", "Text_bizType", "sm_mu", "Text_logType", "07", "Text_logInfo",
				"Info", "Text_slogTime", "20240304", "Text_elogTime", "20240305" }), DS);
		assertEquals(1.0, ds.get("pageNo"));
		assertEquals(1.0, ds.get("totalSize"));
		assertEquals("user4", ((Map) ((List) ds.get("records")).get(0)).get("opCode"));
	}

	public void testLoadDataReturnsTheRequestedPage() throws Exception
	{
		logs(12);
		get("auditlog", new String[0]);
		Map ds = dataset(post("auditlog", "loadData", new String[] { DS + ".pageNo", "2" }), DS);
		assertEquals(2.0, ds.get("pageNo"));
		// Twelve rows at 10 a page leave 2 on page 2.
		assertEquals(2, ((List) ds.get("records")).size());
	}

	public void testGetKeyReturnsANewKey() throws Exception
	{
		get("auditlog", new String[0]);
		assertEquals(32, parameter(post("auditlog", "getKey", new String[0]), "key").length());
	}

	public void testSaveInsertsUpdatesAndDeletesButNotNothing() throws Exception
	{
		get("auditlog", new String[0]);
		logs(2);
		// State 1 inserts a row, 2 updates ky0 and 3 deletes ky1.
		Map page = post("auditlog", "saveData", new String[] { DS + ".0.state", "1", DS + ".0.opCode", "admin",
				DS + ".0.logTime", "2024-03-10 08:00:00", DS + ".1.state", "2", DS + ".1.auditlogky", "ky0",
				DS + ".1.logInfo", "Changed", DS + ".2.state", "3", DS + ".2.auditlogky", "ky1" });
		assertEquals("Operation succeeded.\n\n1 record(s) added.\n1 record(s) updated.\n1 record(s) deleted.",
				messages(page, "info").get(0));
		// the page load shows (and flushes) what the save did
		assertEquals(2.0, dataset(get("auditlog", new String[0]), DS).get("totalSize"));
		// Both the inserted admin row and the updated ky0 are found; the total of 2 is ky0 plus
		// the new row.
		assertEquals(2, count("select count(*) from IP_AUDIT_LOG where OPER_CODE = 'admin' and LOG_DATETIME = "
				+ "'2024-03-10 08:00:00' or AUDITLOG_KY = 'ky0' and LOG_INFO = 'Changed'", null));
		// A row of state 0 counts as unchanged, so nothing is saved and a warning comes back.
		assertEquals("Nothing has changed; there is nothing to save.", messages(post("auditlog", "saveData",
				new String[] { DS + ".0.state", "0", DS + ".0.auditlogky", "ky0" }), "warn").get(0));
	}

	public void testDelQueryDataDeletesWhatTheFiltersSelect() throws Exception
	{
		logs(6);
		get("auditlog", new String[0]);
		// The sm_mu rows are ky0, ky2 and ky4, dated the 1st, 3rd and 5th; the range 20240302 to
		// 20240305 selects ky2 and ky4, which leaves four rows.
		post("auditlog", "delQueryData", new String[] { "Text_bizType", "sm_mu", "Text_slogTime", "20240302",
				"Text_elogTime", "20240305" });
		assertEquals(4, count("select count(*) from IP_AUDIT_LOG", null));
		assertEquals(4, count("select count(*) from IP_AUDIT_LOG where AUDITLOG_KY in ('ky0', 'ky1', 'ky3', 'ky5')", null));
		// a date not in yyyyMMdd form deletes nothing
		assertEquals("The data could not be converted: 2024-03-02", messages(post("auditlog", "delQueryData",
				new String[] { "Text_bizType", "sm_mu", "Text_slogTime", "2024-03-02" }), "error").get(0));
		assertEquals(4, count("select count(*) from IP_AUDIT_LOG", null));
	}
}

/*
 * Saves one log through each of the two log services, then checks that both show on the audit log
 * page and how the fields of the first arrive in its row.
 */
package com.norlador.intelliplatform.common.auditlog.service.impl;

import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.common.auditlog.service.IAuditLogService;
import com.norlador.intelliplatform.common.auditlog.service.ILogService;
import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

public class AuditLogServiceImplTest extends PageTest
{
	/** As the menu, URL and function pages call them; the rows then show on the audit page. */
	public void testSavedLogsShowOnTheAuditPage() throws Exception
	{
		((IAuditLogService) getBean("auditLogService")).saveLog("sm_mu", "07", PropertyMgr.getPropertyByKey("I_BASE_0000"),
				"admin", "admin", "127.0.0.1");
		((ILogService) getBean("logService")).saveLog("sm_url", "07", "", "bob", "bob", "127.0.0.2");
		assertEquals(2.0, dataset(get("auditlog", new String[0]), "Dataset_IpAuditLog").get("totalSize"));
		// Filtering on business type sm_mu leaves only the first log.
		List rows = records(post("auditlog", "queryData", new String[] { "Text_bizType", "sm_mu" }), "Dataset_IpAuditLog");
		Map row = (Map) rows.get(0);
		// opName holds "admin", and the message key I_BASE_0000 arrives as the text "Operation
		// succeeded.".
		assertEquals("admin 127.0.0.1 07 Operation succeeded.", row.get("opName") + " " + row.get("ipAddr") + " "
				+ row.get("logType") + " " + row.get("logInfo"));
		// The row was given a 32-character key.
		assertEquals(32, ((String) row.get("auditlogky")).length());
		assertNotNull(row.get("logTime"));
	}
}

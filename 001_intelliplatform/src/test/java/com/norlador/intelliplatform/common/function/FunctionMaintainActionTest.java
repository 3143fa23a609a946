/*
 * Tests the function maintenance page end to end through the page helpers. Three functions are
 * seeded before each test, and each test opens the page with a GET before posting commands in the
 * same session. The tests check the list filters, a submit that mixes insert, update and delete,
 * and the relation check. The submit must also remove the deleted function's relation and grant
 * rows, write one audit row, and be refused whole when a code is duplicated.
 */
package com.norlador.intelliplatform.common.function;

import com.norlador.intelliplatform.common.vo.IPResFunctionVO;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.test.PageTest;

import java.util.List;
import java.util.Map;

public class FunctionMaintainActionTest extends PageTest
{
	/**
	 * Class names of the menu and function value objects, bound in order to the two type
	 * placeholders of each relation insert; index 1 alone is the resource type of grant rows.
	 */
	private static final Object[] TYPES = { IPResMenuVO.class.getName(), IPResFunctionVO.class.getName() };

	protected void onSetUpInTransaction() throws Exception
	{
		// f2 is the only code whose name contains "di", which the name query relies on.
		sql("insert into IP_RES_FUNCTION values ('f1', 'Add'), ('f2', 'Edit'), ('f3', 'Remove')", null);
	}

	public void testTheListIsQueriedByNameAndCode() throws Exception
	{
		assertEquals(3, records(get("function", new String[0]), "Dataset_Func").size());
		// The name filter matches a part of the name: "di" is found in "Edit" only, not in "Add"
		// or "Remove".
		List found = records(post("function", "queryData", new String[] { "Text_name", "di" }), "Dataset_Func");
		assertEquals(1, found.size());
		assertEquals("f2", ((Map) found.get(0)).get("functionCode"));
		// The filters are combined: "di" selects f2, and requiring code f3 as well leaves nothing.
		assertEquals(0, records(post("function", "queryData", new String[] { "Text_name", "di", "Text_code", "f3" }), "Dataset_Func").size());
	}

	public void testSubmitWritesTheRowsWithAnAuditRowAndRefusesADuplicateCode() throws Exception
	{
		// These links to f3 (as the related resource of menu sm, and as a granted function) must
		// disappear when f3 is deleted.
		sql("insert into IP_RES_RELATION values ('r1', 'sm', ?, 'f3', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'f3', ?)", new Object[] { TYPES[1] });
		get("function", new String[0]);
		// Row state 1 inserts, 2 updates and 3 deletes, as the assertions below show; row 1
		// inserts f5 with no name.
		Map page = post("function", "submit", new String[] { "Dataset_Func.0.state", "1", "Dataset_Func.0.functionCode", "f4",
				"Dataset_Func.0.functionName", "Copy", "Dataset_Func.1.state", "1", "Dataset_Func.1.functionCode", "f5",
				"Dataset_Func.2.state", "2", "Dataset_Func.2.functionCode", "f1", "Dataset_Func.2.functionName", "Create",
				"Dataset_Func.3.state", "3", "Dataset_Func.3.functionCode", "f3" });
		assertNull(messages(page, "error"));
		// 3 seeded functions + f4 + f5 - f3 = 4 rows listed after the submit.
		assertEquals(4, records(page, "Dataset_Func").size());
		assertEquals(1, count("select count(*) from IP_RES_FUNCTION where FUNCTION_CODE = 'f4' and FUNCTION_NAME = 'Copy'", null));
		assertEquals(1, count("select count(*) from IP_RES_FUNCTION where FUNCTION_CODE = 'f1' and FUNCTION_NAME = 'Create'", null));
		assertEquals(0, count("select count(*) from IP_RES_FUNCTION where FUNCTION_CODE = 'f3'", null));
		assertEquals(0, count("select count(*) from IP_RES_RELATION where RELATED_RES_CODE = 'f3'", null));
		assertEquals(0, count("select count(*) from IP_ARC_GRANT where RESOURCE_CODE = 'f3'", null));
		// Four changed rows still produce a single audit row of type 07.
		assertEquals(1, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_fu' and LOG_TYPE = '07'", null));

		// f6 is new but f2 already exists, so the whole submit must fail.
		page = post("function", "submit", new String[] { "Dataset_Func.0.state", "1", "Dataset_Func.0.functionCode", "f6",
				"Dataset_Func.1.state", "1", "Dataset_Func.1.functionCode", "f2" });
		assertEquals("功能编码重复!", messages(page, "error").get(0));
		// f6 is not written although its own row was valid.
		assertEquals(0, count("select count(*) from IP_RES_FUNCTION where FUNCTION_CODE = 'f6'", null));
		// Still the one audit row from the first submit: a refused submit logs nothing.
		assertEquals(1, count("select count(*) from IP_AUDIT_LOG where BIZ_TYPE = 'sm_fu'", null));
	}

	public void testHasRelationLooksAtRelationsAndGrants() throws Exception
	{
		sql("insert into IP_RES_RELATION values ('r1', 'sm', ?, 'f1', ?)", TYPES);
		sql("insert into IP_ARC_GRANT values ('g1', 'f2', ?)", new Object[] { TYPES[1] });
		get("function", new String[0]);
		// hasRelation answers in the returned parameters as the string "true" or "false"; f1 is
		// linked by a relation row.
		assertEquals("true", parameter(post("function", "hasRelation", new String[] { "param.funcCode", "f1" }), "result"));
		// f2 has only a grant of the function type, which counts as well.
		assertEquals("true", parameter(post("function", "hasRelation", new String[] { "param.funcCode", "f2" }), "result"));
		// f3 has neither a relation nor a grant here.
		assertEquals("false", parameter(post("function", "hasRelation", new String[] { "param.funcCode", "f3" }), "result"));
	}
}

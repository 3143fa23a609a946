/*
 * Tests the resource relation service bean directly, outside the pages. A menu is linked to URLs
 * and a function, then the links are listed by type and removed. endRequest flushes each write so
 * the next call reads it from the database.
 */
package com.norlador.intelliplatform.common.resrelation;

import com.norlador.intelliplatform.common.vo.IPResFunctionVO;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;
import com.norlador.test.PageTest;

import java.util.Arrays;
import java.util.List;

public class ResourceRelationServiceImplTest extends PageTest
{
	/**
	 * Builds a URL value object with only its code set, which is enough to name it in relations.
	 */
	private static IPResUrlVO url(String code)
	{
		IPResUrlVO url = new IPResUrlVO();
		url.setUrlCode(code);
		return url;
	}

	public void testRelationsAreSavedOnceListedAndDeleted() throws Exception
	{
		sql("insert into IP_RES_URL values ('u1', 'k1', '/a.jsp', 'A'), ('u2', 'k2', '/b.jsp', 'B')", null);
		sql("insert into IP_RES_FUNCTION values ('f1', 'Add')", null);
		IResourceRelationService service = (IResourceRelationService) getBean(IResourceRelationService.BEAN_ID);
		IPResMenuVO menu = new IPResMenuVO();
		menu.setMenuCode("sm");
		IPResFunctionVO function = new IPResFunctionVO();
		function.setFunctionCode("f1");
		service.saveRelation(menu, url("u1"));
		endRequest();
		// u1 is already related, so with u2 and f1 the menu ends with 3 relations, not 4.
		service.batchCommit(menu, Arrays.asList(new Object[] { url("u1"), url("u2"), function }), null);
		endRequest();
		String related = "select count(*) from IP_RES_RELATION where CORE_RES_CODE = 'sm' and CORE_RES_TYPE = ?";
		Object[] menuType = { IPResMenuVO.class.getName() };
		assertEquals(3, count(related, menuType));

		assertEquals(3, service.getAllRelatedResources(menu).size());
		// The returned objects are full URL rows: the first has the url /a.jsp.
		List urls = service.getAllRelatedResourcesBy(menu, IPResUrlVO.class);
		assertEquals(2, urls.size());
		assertEquals("/a.jsp", ((IPResUrlVO) urls.get(0)).getUrl());
		// Relations are looked up from the core side only; u1 as core has none.
		assertTrue(service.getAllRelatedResources(url("u1")).isEmpty());

		service.batchCommit(menu, null, Arrays.asList(new Object[] { url("u2") }));
		// Null arguments leave those parts open: this removes every relation whose related type is
		// the function type, here sm to f1.
		service.deleteRelations(null, null, IPResFunctionVO.class, null);
		assertEquals(1, count(related + " and RELATED_RES_CODE = 'u1'", menuType));
		// Of the 3 relations, u2 was removed and f1 deleted, leaving u1 alone.
		assertEquals(1, count(related, menuType));
	}
}

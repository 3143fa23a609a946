package com.norlador.intelliplatform.base.common.tools;

import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.startup.BaseData;
import com.norlador.intelliplatform.base.startup.BaseInit;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;

import junit.framework.TestCase;

/**
 * XMLConfigMgr reads a value from a category of a jconfig file on the class path.
 */
public class XMLConfigMgrTest extends TestCase
{
	public void testTheMediatorConfigGivesTheDefaultBeans()
	{
		BaseInit.init();
		assertEquals("mediator", BaseData.getInstance().getDaomediator_file_path());
		assertEquals("HibernateMediator", GetImplClassName.getMediatorImplClassName(IPCodeTypeVO.class));
		assertEquals("BaseBusinessObject", GetImplClassName.getBusinessObjectImplClassName(IPCodeTypeVO.class));
		assertEquals("BaseQueryFactory", GetImplClassName.getQueryObjectImplClassName(IPCodeTypeVO.class));
	}

	public void testValueOfACategoryOrTheDefault()
	{
		// the configuration is shared, so the application's one is put back afterwards
		XMLConfigMgr mgr = new XMLConfigMgr("xmltest");
		try
		{
			assertEquals("OtherMediator", mgr.getValue("DataMediator", "com.x.SomeVO", "HibernateMediator"));
			assertEquals("HibernateMediator", mgr.getValue("DataMediator", "com.x.OtherVO", "HibernateMediator"));
			assertEquals("BaseBusinessObject", mgr.getValue("BusinessObject", "com.x.SomeVO", "BaseBusinessObject"));
		}
		finally
		{
			new XMLConfigMgr(XMLConfigMgr.DEF_JCFG_NAME_PRE);
		}
	}
}

/*
 * Checks XMLConfigMgr, which reads a value for a class name from a category of a jconfig XML file
 * on the class path. The first test reads the application's mediator config after BaseInit and
 * expects the Hibernate mediator, base business object and base query factory for code types. The
 * second loads a test config and then loads the application's config again, because the
 * configuration is shared. The third expects a file that cannot be parsed to surface as a
 * RuntimeException.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.startup.BaseData;
import com.norlador.intelliplatform.base.startup.BaseInit;
import com.norlador.intelliplatform.common.vo.IPCodeTypeVO;

import java.io.File;
import java.io.FileOutputStream;

import junit.framework.TestCase;

import org.jconfig.ConfigurationManagerException;

/**
 * XMLConfigMgr reads a value from a category of a jconfig file on the class path.
 */
public class XMLConfigMgrTest extends TestCase
{
	public void testTheMediatorConfigGivesTheDefaultBeans()
	{
		// BaseInit.init loads the settings, among them the mediator config name checked next.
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
			// A class listed in the category gets its own value; an unlisted class gets the
			// default passed in.
			assertEquals("OtherMediator", mgr.getValue("DataMediator", "com.x.SomeVO", "HibernateMediator"));
			assertEquals("HibernateMediator", mgr.getValue("DataMediator", "com.x.OtherVO", "HibernateMediator"));
			assertEquals("BaseBusinessObject", mgr.getValue("BusinessObject", "com.x.SomeVO", "BaseBusinessObject"));
		}
		finally
		{
			// Building a manager with the default name loads the application's config again for
			// the tests that follow.
			new XMLConfigMgr(XMLConfigMgr.DEF_JCFG_NAME_PRE);
		}
	}

	public void testAFileThatCannotBeLoadedIsReported() throws Exception
	{
		// the file is taken as src/<name> under the working folder
		File dir = new File("src");
		// mkdir returns false when src already exists, and only a folder the test made is removed
		// afterwards.
		boolean made = dir.mkdir();
		File file = new File(dir, "broken_config.xml");
		FileOutputStream out = new FileOutputStream(file);
		// The XML is cut off, so jconfig cannot parse it.
		out.write("<properties><category".getBytes());
		out.close();
		try
		{
			XMLConfigMgr.getInstance().setConfigurationValue("broken_config.xml", "Section", "key", "value");
			fail();
		}
		catch (RuntimeException e)
		{
			// The jconfig ConfigurationManagerException is kept as the cause of the
			// RuntimeException.
			assertTrue(e.getCause() instanceof ConfigurationManagerException);
		}
		finally
		{
			file.delete();
			if (made)
			{
				dir.delete();
			}
		}
	}
}

/*
 * Checks ExceptionStatistics, which counts recorded exceptions by class name and keeps for each
 * call the method, class name and time. setUp records two IllegalStateExceptions and a
 * ServiceException that wraps a RuntimeException; the tests then read the counts and the XML, with
 * and without traces, reset the statistics, update them from several threads at once, and persist
 * the XML to a file.
 */
package com.norlador.intelliplatform.base.exception;

import com.norlador.intelliplatform.base.startup.BaseInit;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import junit.framework.TestCase;

/**
 * ExceptionStatistics counts exceptions by class and gives them as XML, with or without their
 * traces, and appends that XML to a file on persist.
 */
public class ExceptionStatisticsTest extends TestCase
{
	static
	{
		// BaseInit.init loads the message file, which supplies the tip text that appears in the
		// ServiceException trace.
		BaseInit.init();
	}

	private static final String ISE = IllegalStateException.class.getName();

	private Date time = new Date();

	/**
	 * JUnit 3 makes a new test object for each test method, so every test starts from its own
	 * statistics.
	 */
	private ExceptionStatistics stats = new ExceptionStatistics();

	protected void setUp()
	{
		stats.updateStatistics(new IllegalStateException("first"), "save", "com.x.Service", time);
		stats.updateStatistics(new IllegalStateException("second"), "load", "com.x.Service", time);
		stats.updateStatistics(new ServiceException(new SysMessage("E_BASE_0024"), new RuntimeException("boom")), "delete",
				"com.x.Dao", time);
	}

	public void testCountsByClassAsXml()
	{
		assertEquals(3, stats.getCount());
		assertEquals(2, stats.findCountByException(ISE));
		assertEquals(0, stats.findCountByException(Error.class.getName()));
		String xml = stats.toXML();
		assertTrue(xml.startsWith("<ExceptionStatistics count='3' >\n"));
		assertTrue(xml.endsWith("</ExceptionStatistics>"));
		// The expected XML keeps two spaces before count and one entry per call, in the order they
		// were recorded.
		assertTrue(xml.indexOf("<exception name='" + ISE + "'  count='2'>\n<method name='save' className='com.x.Service' time='"
				+ time + "' >\n</method>\n<method name='load'") >= 0);
		// Traces are left out until setTraceEnabled(true).
		assertEquals(-1, xml.indexOf("<trace>"));
		// A class name that was never recorded gives this fixed text instead of XML.
		assertEquals("Not entry for the given exception", stats.toXML(Error.class.getName()));

		stats.reset();
		assertEquals("<ExceptionStatistics count='0' >\n</ExceptionStatistics>", stats.toXML());
	}

	public void testTracesWhenEnabled()
	{
		stats.setTraceEnabled(true);
		String xml = stats.toXML(ISE);
		assertTrue(xml.startsWith("<exception name='" + ISE + "'  count='2'>"));
		assertTrue(xml.indexOf("<trace>\njava.lang.IllegalStateException: first\n\tat ") >= 0);
		xml = stats.toXML(ServiceException.class.getName());
		// For a wrapped exception the trace starts with the tip and then gives the cause's trace.
		assertTrue(xml.indexOf("<trace>\nThe record could not be deleted.\njava.lang.RuntimeException: boom\n") >= 0);
	}

	/**
	 * Four threads each record 5000 times; a lost update would show as a count below 20000.
	 */
	public void testUpdatesFromManyThreadsAreAllKept() throws Exception
	{
		final Error error = new Error();
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++)
		{
			threads[i] = new Thread()
			{
				public void run()
				{
					for (int j = 0; j < 5000; j++)
					{
						stats.updateStatistics(error, "run", "com.x.Job", time);
					}
				}
			};
			threads[i].start();
		}
		for (int i = 0; i < threads.length; i++)
		{
			threads[i].join();
		}
		assertEquals(20000, stats.findCountByException(Error.class.getName()));
		// Splitting on "<method " gives the text before the first entry plus one part per entry,
		// so 20001 parts means all 20000 calls kept their method entry.
		assertEquals(20001, stats.toXML(Error.class.getName()).split("<method ").length);
	}

	public void testPersistAppendsTheXml() throws Exception
	{
		File file = File.createTempFile("stats", ".xml");
		file.delete();
		// No storage path has been set, so persist writes nothing.
		stats.persist();
		assertFalse(file.exists());
		stats.setPersistenceStorage(file.getPath());
		stats.persist();
		stats.persist();
		// Each persist appends, so two calls leave the XML twice in the file.
		assertEquals(stats.toXML() + stats.toXML(), read(file));
		file.delete();
	}

	static String read(File file) throws Exception
	{
		FileInputStream in = new FileInputStream(file);
		byte[] b = new byte[(int) file.length()];
		in.read(b);
		in.close();
		return new String(b);
	}
}

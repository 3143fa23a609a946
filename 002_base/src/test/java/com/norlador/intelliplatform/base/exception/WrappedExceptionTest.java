/*
 * Checks getXMLStackTraceString on a ServiceException that wraps a RuntimeException. The XML holds
 * one statistics entry for the exception, placed at the outermost frame of the cause, plus the tip
 * and the cause's trace; with a path it is also written to a file. Without a cause only the tip is
 * returned, and for a null argument the result is null.
 */
package com.norlador.intelliplatform.base.exception;

import com.norlador.intelliplatform.base.startup.BaseInit;

import java.io.File;

import junit.framework.TestCase;

/**
 * The XML stack trace of a wrapped exception: one statistics entry for the exception, at the
 * outermost frame of what it wraps, with the tip and the wrapped trace.
 */
public class WrappedExceptionTest extends TestCase
{
	static
	{
		BaseInit.init();
	}

	private RuntimeException cause = new RuntimeException("boom");

	private ServiceException error = new ServiceException(new SysMessage("E_BASE_0024"), cause);

	public void testXmlStackTrace()
	{
		// The last element of the cause's stack trace is its outermost frame, which the entry's
		// method and class name are taken from.
		StackTraceElement root = cause.getStackTrace()[cause.getStackTrace().length - 1];
		String xml = error.getXMLStackTraceString(error);
		assertTrue(xml.startsWith("\n<ExceptionStatistics count='1' >\n<exception name='" + ServiceException.class.getName()
				+ "'  count='1'>\n<method name='" + root.getMethodName() + "' className='" + root.getClassName() + "' time='"));
		assertTrue(xml.indexOf("<trace>\nThe record could not be deleted.\njava.lang.RuntimeException: boom\n") >= 0);
	}

	public void testXmlStackTracePersisted() throws Exception
	{
		File file = File.createTempFile("trace", ".xml");
		String xml = error.getXMLStackTraceString(error, file.getPath());
		// The returned XML starts with a newline that the file does not hold.
		assertEquals(xml.substring(1), ExceptionStatisticsTest.read(file));
		file.delete();
	}

	public void testWithoutAWrappedThrowableOnlyTheTip()
	{
		ServiceException plain = new ServiceException(new SysMessage("E_BASE_0024"));
		// With no cause there is nothing to trace, so only the tip comes back.
		assertEquals("The record could not be deleted.", plain.getXMLStackTraceString(plain));
		assertNull(plain.getXMLStackTraceString(null));
		// Built from a SysMessage, the exception has no message of its own; its text is reached
		// through getTip.
		assertNull(plain.getMessage());
		assertEquals("own", new ServiceException("own").getMessage());
		// WrappedException joins its own message and the cause's message with ": ".
		assertEquals("own: boom", new WrappedException("own", cause).getMessage());
	}
}

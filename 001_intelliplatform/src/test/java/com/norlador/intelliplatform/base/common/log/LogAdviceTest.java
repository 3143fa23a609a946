/*
 * Adds a log4j appender that writes into a string to this package's logger, and removes it after
 * each test. Each test loads, or saves on, the code type page and searches the captured text for
 * the lines that the logging advices wrote around the code type service.
 */
package com.norlador.intelliplatform.base.common.log;

import com.norlador.test.PageTest;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

/**
 * The logging advices on the platform's services, as a page calls them.
 */
public class LogAdviceTest extends PageTest
{
	private static final String SERVICE = "com.norlador.intelliplatform.common.codeinfo.service.impl.IpCodeTypeServiceImpl";

	private StringWriter log = new StringWriter();

	/**
	 * %c{1} keeps only the last part of the logger name, so lines read like "LogAroundAdvice -
	 * Enter ...".
	 */
	private WriterAppender appender = new WriterAppender(new PatternLayout("%c{1} - %m%n"), log);

	protected void onSetUpInTransaction() throws Exception
	{
		Logger.getLogger(getClass().getPackage().getName()).addAppender(appender);
	}

	protected void onTearDownAfterTransaction() throws Exception
	{
		Logger.getLogger(getClass().getPackage().getName()).removeAppender(appender);
	}

	public void testServiceCallLogsStartEndAndElapsedTime() throws Exception
	{
		get("codetype", new String[0]);
		String text = log.toString();
		assertTrue(text, text.indexOf("LogAroundAdvice - Enter " + SERVICE + ".getAll(10,)") >= 0);
		assertTrue(text, text.indexOf("LogAfterAdvice - Leave " + SERVICE + ".getAll: [Ljava.lang.Object;") >= 0);
		// The dots of the class name are escaped so they match literally, and (?s) lets .* run
		// across line breaks.
		assertTrue(text, text.matches("(?s).*LogAroundAdvice - " + SERVICE.replaceAll("\\.", "\\\\.") + "\\.getAll took \\d+ ms\\s.*"));
	}

	public void testServiceExceptionIsLoggedAndCounted() throws Exception
	{
		get("codetype", new String[0]);
		// State 3 deletes the seed type "sex", which code infos still use, so the save fails with
		// a ServiceException.
		post("codetype", "saveData", new String[] { "Dataset_IpCodeType.0.state", "3",
				"Dataset_IpCodeType.0.codetypeCode", "sex" });
		String text = log.toString();
		assertTrue(text, text.indexOf("LogThrowAdvice - Exception in " + SERVICE + ".saveData: "
				+ "com.norlador.intelliplatform.base.exception.ServiceException") >= 0);
		assertTrue(text, text.indexOf("<ExceptionStatistics count='1' >") >= 0);
	}
}

package com.norlador.intelliplatform.base.common.tools;

import junit.framework.TestCase;

/**
 * ReadJarFile reads a message by key from a properties file on the class path, in a language
 * when the file of that language has it.
 */
public class ReadJarFileTest extends TestCase
{
	private static final Object[] ARGS = new Object[] { "Ann", new Integer(2) };

	public void testMessageByKeyLanguageAndArguments()
	{
		assertEquals("Bonjour Ann, vous avez 2 messages.", ReadJarFile.getMessageByJar("readjar\\", "tips", "fr", ".properties",
				"HELLO", ARGS));
		assertEquals("Hello Ann, you have 2 mails.", ReadJarFile.getMessageByJar("readjar\\", "tips", ".properties", "HELLO", ARGS));
		assertEquals("Hello {0}, you have {1} mails.", ReadJarFile.getMessageByJar("readjar/", "tips", "de", ".properties", "hello"));
		assertEquals("Base text", ReadJarFile.getMessageByJar("readjar\\", "tips", "fr", ".properties", "ONLY_BASE"));
		assertNull(ReadJarFile.getMessageByJar("readjar\\", "tips", "fr", ".properties", "NONE"));
		assertNull(ReadJarFile.getMessageByJar("readjar\\", "none", ".properties", "HELLO", ARGS));
	}
}

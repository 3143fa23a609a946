/*
 * Looks up message texts in properties files on the class path, trying a language-specific file
 * first and then the base file, and fills placeholders with MessageFormat. Loaded files are kept
 * in a shared static table keyed by resource path.
 */
package com.norlador.intelliplatform.base.common.tools;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class ReadJarFile {
    /**
     * The files read so far, by class-path name; each file is read once and answers only for
     * itself, so a language file and its base file keep their own texts.
     */
    private static Map files = new Hashtable();
    /**
     * Falls back only when the language file gives null; for example "msg" with "en" reads msg_en
     * first, then msg.
     */
    public static String getMessageByJar(String classpath, String filename, String localLang, String subfix, String key, Object[] arguments) {
        String value = getMessageByJar(classpath, filename + "_" + localLang, subfix, key, arguments);
        if (value == null) {
            value = getMessageByJar(classpath, filename, subfix, key, arguments);
        }
        return value;

    }

    public static String getMessageByJar(String classpath, String filename, String subfix, String key, Object[] arguments) {
        // Backslashes become slashes and a leading slash makes the path absolute; nothing is
        // inserted before filename, so classpath must end with a separator.
        String qualifiedfileName = "/" + classpath.replaceAll("\\\\", "/") + filename + subfix;
        Properties prop = (Properties) files.get(qualifiedfileName);
        if (prop == null) {
            prop = new Properties();
            InputStream inStream = ReadJarFile.class.getResourceAsStream(qualifiedfileName);
            if (inStream != null) {
                try {
                    prop.load(inStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A missing or unreadable file is cached as empty Properties, so it is never read
            // again.
            files.put(qualifiedfileName, prop);
        }
        // Keys are looked up in upper case.
        String value = prop.getProperty(key.toUpperCase());
        // Without arguments the raw text is returned with its placeholders untouched.
        if (value != null && arguments != null && arguments.length > 0) {
            value = MessageFormat.format(value, arguments);
        }
        return value;
    }

    public static String getMessageByJar(String classpath, String filename, String localLang, String subfix, String key) {

        return getMessageByJar(classpath, filename, localLang, subfix, key, null);
    }

}

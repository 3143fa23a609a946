package com.norlador.intelliplatform.base.common.tools;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class ReadJarFile {
    /**
     * This cache is static and shared by every file and language, so a key loaded from any earlier
     * file is returned without reading the requested one.
     */
    private static Properties prop = new Properties();
    public static String getMessageByJar(String classpath, String filename, String localLang, String subfix, String key, Object[] arguments) {
        // The language-specific file is tried first, with the base file as fallback. For example,
        // "msg" and "zh_CN" give "msg_zh_CN".
        String value = getMessageByJar(classpath, filename + "_" + localLang, subfix, key, arguments);
        if (value == null) {
            value = getMessageByJar(classpath, filename, subfix, key, arguments);
        }
        return value;

    }

    public static String getMessageByJar(String classpath, String filename, String subfix, String key, Object[] arguments) {
        String value = null;
        if (!prop.containsKey(key)) {
            // Backslashes become slashes and a leading "/" makes the lookup start at the classpath
            // root. classpath must end with a separator, as in "com\x\" + "msg" + ".properties"
            // giving "/com/x/msg.properties".
            String qualifiedfileName = "/" + classpath.replaceAll("\\\\", "/") + filename + subfix;
            InputStream inStream = ReadJarFile.class.getResourceAsStream(qualifiedfileName);
            if (inStream != null) {
                try {
                    Properties temp = new Properties();
                    temp.load(inStream);
                    prop.putAll(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (prop.containsKey(key)) {
                    // containsKey tests the key as given, but the value is read under its
                    // upper-case form, so both agree only for keys already in upper case.
                    value = prop.getProperty(key.toUpperCase());
                    if (arguments != null && arguments.length > 0) {
                        value = MessageFormat.format(value, arguments);
                    }

                }
            }
        } else {
            value = prop.getProperty(key.toUpperCase());
            if (arguments != null && arguments.length > 0) {
                value = MessageFormat.format(value, arguments);
            }
        }
        return value;
    }

    public static String getMessageByJar(String classpath, String filename, String localLang, String subfix, String key) {

        return getMessageByJar(classpath, filename, localLang, subfix, key, null);
    }

}

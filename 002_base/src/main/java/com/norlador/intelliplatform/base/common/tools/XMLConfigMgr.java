package com.norlador.intelliplatform.base.common.tools;

import java.io.File;

import org.jconfig.Configuration;
import org.jconfig.ConfigurationManager;
import org.jconfig.ConfigurationManagerException;
import org.jconfig.handler.XMLFileHandler;

/**
 * <p><b>概要说明：</b></p>
 * <p>此类基于开源包Jconfig，读取xml配置文件自定义内容</p>
 * 
 * <p><b>使用约束：</b></p>
 * <p>一般使用：XMLConfigMgr.getInstance().getValue(sectionName, key, defaultValue);</p>
 * <p>使用Jconfig加载的文件来获取配置值，默认为mediator_config.xml</p>
 * <p>通过其它名称加载配置文件：XMLConfigMgr.getInstance(String fileName)</p>
 * <p>通过setConfigurationValue()方法来设置Configuration中的内容并更新到对应的XML文件中</p>
 * 
 */

public class XMLConfigMgr {
    /**
     * <p>Title: XMLConfigMgr单例实例</p>
     */
    private static XMLConfigMgr mgr = null;

    /**
     * Static and shared: each constructor call replaces it for every user of the class.
     */
    private static Configuration configuration;
    public static final String DEF_JCFG_NAME_PRE = "mediator";
    public static final String DEF_JCFG_NAME_SUFFIX = "_config.xml";

    /**
     * <P>
     * <B>概要说明：默认构造方法,使用默认配置名称mediator</B>
     */
    protected XMLConfigMgr() {
        configuration = ConfigurationManager
                .getConfiguration(DEF_JCFG_NAME_PRE);
    }

    /**
     * <P>
     * <B>概要说明：根据配置文件名称的构造方法</B>
     * <P>
     * <B>使用约束：</B>
     * 
     * @param filename
     *            ：配置文件名称
     */
    protected XMLConfigMgr(String filename) {
        configuration = ConfigurationManager.getConfiguration(filename);
    }

    /**
     * <P>
     * <B>概要说明：取XMLConfigMgr实例</B>
     * 
     * @return XMLConfigMgr XMLConfigMgr实例
     */
    public static XMLConfigMgr getInstance() {
        // Created on the first call and reused afterwards.
        if (mgr == null)
            mgr = new XMLConfigMgr();
        return mgr;
    }

    /**
     * <P>
     * <B>概要说明：获取XMLConfigMgr实例</B>
     * <P>
     * <B>使用约束：使用传入的参数获取相应的文件，实例已存在时直接返回该实例</B>
     * 
     * @param filename
     *            ：配置文件名称
     * @return XMLConfigMgr
     */
    public static XMLConfigMgr getInstance(String filename) {
        // The file name is used only when no instance exists yet; later calls, including those
        // after getInstance(), return the existing instance whatever name is passed.
        if (mgr == null)
            mgr = new XMLConfigMgr(filename);
        return mgr;
    }

    /**
     * <P>
     * <B>概要说明：获取配置文件内容</B>
     * <P>
     * <B>使用约束：</B>
     * 
     * @param sectionName
     *            ：配置段名称
     * @param key
     *            ：配置属性名称
     * @param defaultValue
     *            ：默认值
     * @return String 属性值
     */
    public String getValue(String sectionName, String key, String defaultValue) {
        // jconfig takes key, default, then section, so the order differs from this method's
        // parameters.
        return configuration.getProperty(key, defaultValue, sectionName);
    }

    /**
     * <P>
     * <B>概要说明：设置配置文件内容</B>
     * <P>
     * <B>使用约束：传入相应的配置文件名称，配置段名，配置属性名与属性值</B>
     * 
     * @param fileName
     *            ：配置文件名
     * @param sectionName
     *            ：配置段名
     * @param key
     *            ：配置属性名
     * @param newValue
     *            ：属性值
     */
    public void setConfigurationValue(String fileName, String sectionName,
            String key, String newValue) {
        // 判读文件名的是否是xml文件，是否指定文件名
        if (fileName == null || "".equals(fileName)
                || !fileName.endsWith(DEF_JCFG_NAME_SUFFIX)) {
            // An invalid name only prints a message; no exception is thrown.
            System.out.println("文件名:[" + fileName + "]无效,请传入有效的文件名");
            return;
        }
        // The config name is the file name minus "_config.xml": "mediator_config.xml" gives
        // "mediator", the name the default constructor loads.
        String configName = fileName.substring(0, fileName.length()
                - DEF_JCFG_NAME_SUFFIX.length());
        ConfigurationManager cm = ConfigurationManager.getInstance();

        // 要更新的配置文件位于src目录下
        File file = new File(new StringBuilder("src").append(File.separator)
                .append(fileName).toString());

        // The file is looked up as src/<fileName> relative to the working directory; if it is
        // absent, nothing is changed.
        if (!file.exists()) {
            System.out.println("文件不存在,无法更新.");
            return;
        }

        XMLFileHandler handler = new XMLFileHandler();
        handler.setFile(file);
        Configuration config = null;
        try {
            // The file is loaded under configName first, so the configuration fetched next is the
            // one bound to this handler; it is then saved back through the same handler.
            cm.load(handler, configName);

            config = ConfigurationManager.getConfiguration(configName);
            config.setProperty(key, newValue, sectionName);
            cm.save(handler, config);

        } catch (ConfigurationManagerException e) {
            e.printStackTrace();
            // Not loaded or not saved: the caller must not take the value as set.
            throw new RuntimeException(e);
        }
        config.setProperty(key, newValue, sectionName);
    }

    /**
     * <P>
     * <B>概要说明：更新默认配置文件mediator_config.xml的配置信息</B>
     * 
     * @param sectionName
     *            ：配置段名
     * @param key
     *            ：配置属性名
     * @param newValue
     *            ：属性值
     */
    public void setConfigurationValue(String sectionName, String key,
            String newValue) {
        // Always targets mediator_config.xml.
        this.setConfigurationValue(DEF_JCFG_NAME_PRE + DEF_JCFG_NAME_SUFFIX,
                sectionName, key, newValue);
    }

}

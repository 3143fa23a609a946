package com.norlador.intelliplatform.base.dao;

import com.norlador.intelliplatform.base.common.tools.XMLConfigMgr;
import com.norlador.intelliplatform.base.startup.BaseData;

/**
 * This class gets the implementation file name of the specified class.
 */
public class GetImplClassName {

    /**
     * Instantiates a new gets the impl class name.
     */
    public GetImplClassName() {
    }

    /** * 根据类型 classType 获得类 voclass 的实现类名称.
     * @param voclass  
     * @param classType 
     * @param defaultClass 
     * @return 
     */
    public static String getImplClassName(Class voclass, String classType, String defaultClass) {
        try {
            // The lookup is keyed by the classType section and the fully qualified class name of
            // voclass. defaultClass is returned when there is no entry.
            return XMLConfigMgr.getInstance(BaseData.getInstance().getDaomediator_file_path()).getValue(classType,
                            voclass.getName(), defaultClass);
        } catch (Exception ex) {
            // Any failure, such as an unreadable config file, falls back to defaultClass, so
            // callers always get a name.
            ex.printStackTrace();
            return defaultClass;
        }
    }

    /** * 获得类 voclass 的调节器实现名称.
     * @param voclass
     * @return 
     */
    public static String getMediatorImplClassName(Class voclass) {
        // The returned name is used directly as a Spring bean name by the callers.
        return getImplClassName(voclass, "DataMediator", "HibernateMediator");
    }

    /** * 获得类 voclass 的业务处理实现名称.
     * @param voclass 
     * @return 
     */
    public static String getBusinessObjectImplClassName(Class voclass) {
        return getImplClassName(voclass, "BusinessObject", "BaseBusinessObject");
    }

    /** * 获得类 voclass 的数据库操作实现名称.
     * @param voclass 
     * @return 
     */
    public static String getQueryObjectImplClassName(Class voclass) {
        return getImplClassName(voclass, "QueryFactoryObject", "BaseQueryFactory");
    }

}

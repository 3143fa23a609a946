/*
 * Static helpers that move data between the framework's Dataset and plain Java objects for pages
 * and services. Query results go into a Dataset with a total size for paging, and a submitted
 * Dataset is split by record state into insert, update and delete collections, using state 1 for
 * new, 2 for modified and 3 for deleted. Other helpers stamp audit fields on changed records,
 * check that a submitted Dataset exists or has records and show hints through the action, build a
 * success summary from message keys, and copy paging values from a Dataset into a wrapper.
 */
package com.norlador.intelliplatform.base.web;

import com.norlador.intelliplatform.base.common.iwb.AbstractWrapper;
import com.norlador.intelliplatform.base.common.iwb.BeanUtil;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliweb.action.AbstractBaseAction;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Record;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 框架底层需要开放的工具方法列表
 * <p/>
 * 1. 分页显示:List to Dataset
 * 2. 将Dataset的变化对象转换成方便数据库处理的集合
 * 3. 校正将要插入至数据库中对象的公共属性:创建人/创建时间/修改人/修改时间/...
 * 4. 异常提示:成功提示
 */
public class IntelliWebUtil {


    /**
     * log变量
     */
    protected final Log logger = LogFactory.getLog(getClass());


    /**
     * 把数据源中的集合放入数据集中的集合
     *
     * @param alist      数据集合
     * @param totalCount 总记录数
     * @param dataset    目标数据集
     */
    @SuppressWarnings("unchecked")
    public static void listToDataset(List alist, int totalCount, Dataset dataset) {

        // A null dataset is ignored silently; the list is copied first and the total size set
        // afterwards.
        if (dataset == null) {
            return ;

        }

        BeanUtil.listToDataset(alist, dataset);
        dataset.setTotalSize(totalCount);
    }

    /**
     * 将Object数据源适配进Dataset
     *
     * @param obj         Object会有两个返回值,第一个为业务表示的List,第二个为总记录数
     * @param dataset     实现了后台数据集与界面之间的交互，负责记录的管理。
     */

    public static void convertObj2Dataset(Object[] obj, Dataset dataset) {

        // Expects exactly two elements: the row List at index 0 and an Integer total at index 1;
        // any other shape returns with the dataset left as it was.
        if (obj == null || dataset == null) {
            return;
        }
        if (obj.length != 2) return;
        BeanUtil.listToDataset((List) obj[0], dataset);
        dataset.setTotalSize((Integer) obj[1]);

    }

    /**
     * 在Dataset中,修改相关的信息,包括对:创建时间/创建人ID/修改人ID/修改时间
     *
     * @param dataset
     * @throws com.norlador.intelliplatform.base.exception.CommonException
     *
     */
    public static void setTimeToDataset(Dataset dataset) throws CommonException {

        // Stamps audit fields from the login id held by the "sessionContextHolder" context.
        // Inserted records get the creator fields and modified records the modifier fields, only
        // where those fields are still null, so values set earlier are kept. One Date is taken
        // before the loop, so all records stamped in one call share the same time.
        if (dataset == null || dataset.size() == 0) {
            return;
        }
        Dataset destDataset = dataset;
        Record record = null;
        try {
            String loginId = (String) ContextUtil.get("loginId", "sessionContextHolder");

            Date nowDate = new Date();
            destDataset.moveBeforeFirst();
            while (destDataset.hasNext()) {
                record = destDataset.moveNext();
                //如果是刪除不进行任何操作
                if (record.getState() == 3) {
                    continue;
                }
                //如果是新增则对应赋值 创建人ID 创建时间
                else if (record.getState() == 1) {
                    if (record.getValue("createdId") == null)
                        record.setValue("createdId", loginId);
                    if (record.getValue("createdTime") == null)
                        record.setValue("createdTime", nowDate);
                    //如果是修改则对应 修改人ID 修改时间
                } else if (record.getState() == 2) {
                    if (record.getValue("lastModifiedId") == null)
                        record.setValue("lastModifiedId", loginId);
                    if (record.getValue("lastModifiedTime") ==null)
                        record.setValue("lastModifiedTime", nowDate);
                }
            }
        } catch (Exception e) {
            // Any failure, including from lookup or field access, is wrapped as E_BASE_0004 with
            // the cause's message.
            SysMessage msg = new SysMessage("E_BASE_0004", new Object[]{e.getMessage()});
            throw new CommonException(msg, e);
        }
    }


    /**
     * 将Dataset的变化对象转换成方便数据库处理的集合
     *
     * @param dataset
     * @param keyField    : 删除记录取此字段的值拼入IdList
     * @param clazz
     * @param excludeFiles: 需要忽略的字段
     * @return Map when Delete, Map data<br>
     *         Key:IdList,Value:ID in(s);<br>
     *         when insert/update Map data<br>
     *         Key:insertBeanList,updateBeanList  Value:List<br>
     * @throws com.norlador.intelliplatform.base.exception.CommonException
     *
     */

    public static Map datasetToObjectList(Dataset dataset, String keyField, Class clazz, String excludeFiles) throws CommonException {
        // Returns null, not an empty map, for a null or empty dataset, so callers must check for
        // null, unlike the one-argument overload.
        if (dataset == null || dataset.size() == 0) {
            return null;
        }
        Dataset destDataset = dataset;
        //临时变量
        Record record = null;
        StringBuffer idList = new StringBuffer();
        List insertBeanList = new ArrayList();
        List updateBeanList = new ArrayList();
        Object bean = null;
        Map objectList = new HashMap();
        try {
            destDataset.moveBeforeFirst();
            while (destDataset.hasNext()) {
                record = destDataset.moveNext();
                // 状态: 3 删除, 1 新增, 2 修改
                if (record.getState() == 3) {
                    // Deleted records contribute only their key field value to a comma-based id
                    // string; the flag tells populate whether more records follow.
                    StringUtil.populate(idList, record.getString(keyField), destDataset.hasNext());
                } else if (record.getState() == 1) {
                    // clazz needs a no-argument constructor that can be reached; each new or
                    // modified record gets its own instance, filled from the record minus the
                    // excluded fields.
                    bean = clazz.newInstance();
                    BeanUtil.recordToVO(record, bean, excludeFiles);
                    insertBeanList.add(bean);
                } else if (record.getState() == 2) {
                    bean = clazz.newInstance();
                    BeanUtil.recordToVO(record, bean, excludeFiles);
                    updateBeanList.add(bean);
                }
            }
            // The trailing-comma cleanup runs on the joined ids; the map always holds all three
            // keys, with empty lists when a state is absent.
            objectList.put("IdList", StringUtil.afterOfDeletion(idList.toString(), ","));
            objectList.put("insertBeanList", insertBeanList);
            objectList.put("updateBeanList", updateBeanList);
        } catch (InstantiationException e) {
            SysMessage msg = new SysMessage("E_BASE_0004", new Object[]{e.getMessage()});
            throw new CommonException(msg, e);
        } catch (IllegalAccessException e) {
            SysMessage msg = new SysMessage("E_BASE_0005", new Object[]{e.getMessage()});
            throw new CommonException(msg, e);
        }

        return objectList;
    }

    /**
     * 将Dataset的变化对象转换成方便数据库处理的集合
     *
     * @param dataset
     * @param keyField
     * @param clazz
     * @return Map when Delete, Map data<br>
     *         Key:IdList,Value:ID in(s);<br>
     *         when insert/update Map data<br>
     *         Key:insertBeanList,updateBeanList  Value:List<br>
     * @throws com.norlador.intelliplatform.base.exception.CommonException
     *
     */

    public static Map datasetToObjectList(Dataset dataset, String keyField, Class clazz) throws CommonException {
        // Same as the four-argument version with no fields excluded.
        return datasetToObjectList(dataset, keyField, clazz, null);
    }

    /**
     * 将Dataset的变化对象转换成方便数据库处理的集合
     *
     * @param dataset
     * @return Map<br>
     *         Key:insertBeanList,updateBeanList,deleteBeanList  Value:List<br>
     * @throws com.norlador.intelliplatform.base.exception.CommonException
     *
     *
     */

    public static Map datasetToObjectList(Dataset dataset) throws CommonException {
        // Converts every changed record into its own map, grouped under three list keys; a null or
        // empty dataset gives an empty map rather than null.
        Map objectList = new HashMap();
        if (dataset == null || dataset.size() == 0) {
            return objectList;
        }
        Dataset destDataset = dataset;
        //临时变量
        Record record = null;
        List insertBeanList = new ArrayList();
        List updateBeanList = new ArrayList();
        List deleteBeanList = new ArrayList();
        Map map = null;
        destDataset.moveBeforeFirst();
        while (destDataset.hasNext()) {
            // A new map per record keeps the list entries from sharing one map.
            map = new HashMap();
            record = destDataset.moveNext();
            if (record.getState() == 1) {
                insertBeanList.add(BeanUtil.recordToMap(record, map));
            } else if (record.getState() == 2) {
                updateBeanList.add(BeanUtil.recordToMap(record, map));
            } else if (record.getState() == 3) {
                deleteBeanList.add(BeanUtil.recordToMap(record, map));
            }
        }

        objectList.put("insertBeanList", insertBeanList);
        objectList.put("updateBeanList", updateBeanList);
        objectList.put("deleteBeanList", deleteBeanList);
        return objectList;


    }

    /**
     * Like the map version, but each record's new-value map is turned into an instance of clazz;
     * for deleted records too, the new values are what gets converted.
     */
    public static Map datasetToObjectListNew(Dataset dataset, Class clazz) throws CommonException {
        Map objectList = new HashMap();
        if (dataset == null || dataset.size() == 0) {
            return objectList;
        }
        Dataset destDataset = dataset;
        //临时变量
        Record record = null;
        List insertBeanList = new ArrayList();
        List updateBeanList = new ArrayList();
        List deleteBeanList = new ArrayList();
        destDataset.moveBeforeFirst();
        while (destDataset.hasNext()) {
            Object bean = null;
            record = destDataset.moveNext();
            // The bean is built before the state is checked, so a record of any state whose
            // conversion yields null stops the whole call with a CommonException.
            bean = BeanUtil.mapToObject(record.getNewDatasMap(),clazz);
            if(bean == null){
                throw new CommonException("");
            }
            if (record.getState() == 3) {
                deleteBeanList.add(bean);

            } else if (record.getState() == 1) {
                insertBeanList.add(bean);

            } else if (record.getState() == 2) {
                updateBeanList.add(bean);
            }
        }

        objectList.put("insertBeanList", insertBeanList);
        objectList.put("updateBeanList", updateBeanList);
        objectList.put("deleteBeanList", deleteBeanList);
        return objectList;
    }

    /**
     * 验证Dataset是否存在,如果不存在提示<br>
     *
     * @param action
     * @param dataset
     * @param datasetId 为dataset的id
     * @return true表示存在，否则表示不存在.
     *
     */
    public static boolean validateDatasetExist(AbstractBaseAction action, Dataset dataset, String datasetId) {
        // When the dataset is missing, shows I_BASE_0005 with the dataset id in the session user's
        // locale, sets the success-hint flag on the action and returns false.
        boolean isExist = true;
        if (dataset == null) {
            action.hintErrorMessage(PropertyMgr.getPropertyByKey("I_BASE_0005", new String[]{datasetId}, ((SessionUserHolder) ContextUtil.getBean("sessionUserHolder")).getLocale()));
            action.hintMessageOnSuccess(true);
            isExist = false;
        }
        return isExist;
    }

    /**
     * 验证Dataset是否存在,如果不存在提示
     * 验证Dataset是否改变,如果没有变化,提示
     *
     * @param action
     * @param dataset   为null时提示错误信息
     * @param datasetId 为dataset的id; 如果为:null那么提示时意义不明确
     * @return
     *
     */
    public static boolean validateDatasetChange(AbstractBaseAction action, Dataset dataset, String datasetId) {

        // False for a missing dataset (error hint, I_BASE_0005) or one with no records (warning
        // hint, I_BASE_0006); true otherwise, and nothing is shown in that case.
        boolean isChanged = true;
        if (dataset == null) {
            action.hintErrorMessage(PropertyMgr.getPropertyByKey("I_BASE_0005", new String[]{datasetId}, ((SessionUserHolder) ContextUtil.getBean("sessionUserHolder")).getLocale()));
            isChanged = false;
        } else if (dataset.size() == 0) {
            action.hintWarnMessage(PropertyMgr.getPropertyByKey("I_BASE_0006", ((SessionUserHolder) ContextUtil.getBean("sessionUserHolder")).getLocale()));
            isChanged = false;
        }
        return isChanged;
    }

    /**
     * 处理成功后提示
     *
     * @param insertCount 新增的记录
     * @param updateCount 更新的记录
     * @param deleteCount 删除的记录
     *
     * @return 提示信息
     */
    public static String getSubmitSuccessInfo(int insertCount,int updateCount,int deleteCount) {
        // Builds the summary from message keys: the header, then one line per positive count. For
        // counts (2, 0, 1) the text is the header, a blank line, the insert line and the delete
        // line; zero counts add nothing.
        String strHeader = PropertyMgr.getPropertyByKey("I_BASE_0000") + "\n";

        if (insertCount > 0)
            strHeader = strHeader + "\n" + PropertyMgr.getPropertyByKey("I_BASE_0001", new String[]{Integer.valueOf(insertCount).toString()});
        if (updateCount > 0)
            strHeader = strHeader + "\n" + PropertyMgr.getPropertyByKey("I_BASE_0002", new String[]{Integer.valueOf(updateCount).toString()});
        if (deleteCount > 0)
            strHeader = strHeader + "\n" + PropertyMgr.getPropertyByKey("I_BASE_0003", new String[]{Integer.valueOf(deleteCount).toString()});
        
        return strHeader;
    }
    
    public static void initWrapper(AbstractWrapper wrapper, Dataset dataset){
        if(dataset == null){
            return;
        }
        // pageNo is taken as 1-based: the offset is pageSize times pages skipped, e.g. page 3 of
        // size 20 gives offset 40 and page 1 gives 0.
        int pageSize = dataset.getPageSize();
        int pageNo = dataset.getPageNo();

        wrapper.setPageSize(pageSize);
        wrapper.setPageNo(dataset.getPageNo());
        wrapper.setOffset(pageSize * (pageNo - 1));

    }

}

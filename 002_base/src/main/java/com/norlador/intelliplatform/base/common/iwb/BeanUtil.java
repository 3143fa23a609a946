package com.norlador.intelliplatform.base.common.iwb;

import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Record;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.propertyeditors.CustomDateEditor;

/**
 * <p>值对象与数据集之间的转换</p>
 * Fields are the JavaBeans properties of simple type (text, numbers, booleans, dates); nested
 * objects and collections are left out. Dates travel as "yyyy-MM-dd HH:mm:ss".
 */
public class BeanUtil
{
	private static final Log logger = LogFactory.getLog(BeanUtil.class);

	/**
	 * 用值对象列表替换数据集的记录，记录为未修改状态
	 */
	public static void listToDataset(List list, Dataset ds)
	{
		if (ds == null)
		{
			return;
		}
		ds.clear();
		if (list == null)
		{
			return;
		}
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			BeanWrapper bean = new BeanWrapperImpl(it.next());
			Record record = new Record();
			PropertyDescriptor[] pds = bean.getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++)
			{
				if (pds[i].getReadMethod() != null && isSimple(pds[i].getPropertyType()))
				{
					record.setValue(pds[i].getName(), bean.getPropertyValue(pds[i].getName()));
				}
			}
			ds.addRecord(record);
		}
	}

	/**
	 * @param flag 保留给调用者，不影响转换
	 */
	public static void listToDataset(List list, Dataset ds, boolean flag)
	{
		listToDataset(list, ds);
	}

	/**
	 * 把记录的字段复制到值对象的同名属性
	 *
	 * @param excludeFields 需要忽略的字段，逗号分隔，可为null
	 */
	public static void recordToVO(Record r, Object bean, String excludeFields) throws CommonException
	{
		List excludes = StringUtil.isEmpty(excludeFields) ? null : StringUtil.strToList(excludeFields, ",");
		try
		{
			copy(r.getNewDatasMap(), bean, excludes);
		}
		catch (RuntimeException e)
		{
			throw new CommonException(new SysMessage("E_BASE_0004", new Object[] { e.getMessage() }), e);
		}
	}

	/**
	 * 把记录的字段放入target并返回target
	 */
	public static Map recordToMap(Record r, Map target) throws CommonException
	{
		target.putAll(r.getNewDatasMap());
		return target;
	}

	/**
	 * 用字段值新建clazz的对象，失败时为null
	 */
	public static Object mapToObject(Map values, Class clazz) throws CommonException
	{
		try
		{
			Object bean = clazz.newInstance();
			copy(values, bean, null);
			return bean;
		}
		catch (Exception e)
		{
			logger.error("Record not converted to " + clazz.getName(), e);
			return null;
		}
	}

	private static void copy(Map values, Object bean, List excludes)
	{
		BeanWrapper wrapper = new BeanWrapperImpl(bean);
		wrapper.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), true));
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			String field = (String) e.getKey();
			if ((excludes == null || !excludes.contains(field)) && wrapper.isWritableProperty(field)
					&& isSimple(wrapper.getPropertyType(field)))
			{
				wrapper.setPropertyValue(field, e.getValue());
			}
		}
	}

	private static boolean isSimple(Class type)
	{
		return BeanUtils.isSimpleValueType(type) && type != Class.class || Date.class.isAssignableFrom(type);
	}
}

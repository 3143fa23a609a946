package com.norlador.intelliplatform.base.common.tools;

import java.lang.reflect.Field;

/**
 * <p>反射工具类</p>
 */
public class ReflectUtil
{
	/**
	 * 给对象的字段赋值，字段可以是非公开的，也可以声明在父类中
	 *
	 * @param target 对象
	 * @param fieldName 字段名
	 * @param fieldType 字段类型
	 * @param value 值
	 * @throws NoSuchFieldException 没有这个名字和类型的字段
	 * @throws IllegalAccessException
	 */
	public static void setFieldValue(Object target, String fieldName, Class fieldType, Object value)
			throws NoSuchFieldException, IllegalAccessException
	{
		for (Class c = target.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field field = c.getDeclaredField(fieldName);
				if (fieldType.isAssignableFrom(field.getType()))
				{
					field.setAccessible(true);
					field.set(target, value);
					return;
				}
			}
			catch (NoSuchFieldException e)
			{
				// look further up
			}
		}
		throw new NoSuchFieldException(fieldName);
	}
}

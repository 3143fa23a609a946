package com.norlador.intelliplatform.base.common.tools;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ApplicationContext;

/**
 * <p>Spring上下文工具类</p>
 * Holds the application's root context, set once at start-up by ContextInit.
 */
public class ContextUtil
{
	private static ApplicationContext applicationContext;

	public static void setApplicationContext(ApplicationContext context)
	{
		applicationContext = context;
	}

	public static ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}

	public static Object getBean(String name)
	{
		return applicationContext.getBean(name);
	}

	/**
	 * 某类型的所有bean，没有时为空列表
	 */
	public static List getBeansByClass(Class type)
	{
		return new ArrayList(applicationContext.getBeansOfType(type).values());
	}

	/**
	 * 按beanId取bean；beanId为空或不存在时取该类型的第一个bean，没有时为null
	 */
	public static Object getBeanByBeanIdOrClass(String beanId, Class type)
	{
		if (!StringUtil.isEmpty(beanId) && applicationContext.containsBean(beanId))
		{
			return applicationContext.getBean(beanId);
		}
		List beans = getBeansByClass(type);
		return beans.isEmpty() ? null : beans.get(0);
	}

	/**
	 * 从holder bean中读取key属性的值，如loginId、passwd；holder不存在时为null
	 */
	public static Object get(String key, String holderBeanName)
	{
		if (!applicationContext.containsBean(holderBeanName))
		{
			return null;
		}
		return new BeanWrapperImpl(applicationContext.getBean(holderBeanName)).getPropertyValue(key);
	}
}

package com.norlador.intelliplatform.base.common.spring;

/**
 * <p>数据源路由键</p>
 * Holds, per thread, the key by which DynamicDataSource chooses its target data source. No key
 * means the default target.
 */
public class CustomerContextHolder
{
	private static final ThreadLocal contextHolder = new ThreadLocal();

	public static void setCustomerType(String customerType)
	{
		contextHolder.set(customerType);
	}

	public static Object getCustomerType()
	{
		return contextHolder.get();
	}

	public static void clearCustomerType()
	{
		contextHolder.remove();
	}
}

package com.norlador.intelliplatform.base.dao.mediator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>查询条件</p>
 * Three index-aligned lists: property, operator and value. A null or blank value adds no
 * condition, and the operator "%value%" matches the value anywhere in the property (like).
 */
public class QueryConditions
{
	/** 模糊匹配的操作符 */
	public static final String CONTAINS = "%value%";

	private List propertyNames = new ArrayList();

	private List operators = new ArrayList();

	private List values = new ArrayList();

	/**
	 * 增加条件
	 *
	 * @param property 属性名
	 * @param operator 操作符，如"="、">="、"%value%"
	 * @param value 值，为null或空白时不加条件
	 */
	public void setCondition(String property, String operator, Object value)
	{
		if (value == null || value.toString().trim().length() == 0)
		{
			return;
		}
		if (CONTAINS.equals(operator))
		{
			operator = "like";
			value = "%" + value + "%";
		}
		propertyNames.add(property);
		operators.add(operator);
		values.add(value);
	}

	public List getPropertyNames()
	{
		return propertyNames;
	}

	public List getOperators()
	{
		return operators;
	}

	public List getValues()
	{
		return values;
	}

	/**
	 * 条件文本，如"name like ? and code = ?"；没有条件时为""
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < propertyNames.size(); i++)
		{
			if (i > 0)
			{
				buf.append(" and ");
			}
			buf.append(propertyNames.get(i)).append(' ').append(operators.get(i)).append(" ?");
		}
		return buf.toString();
	}
}

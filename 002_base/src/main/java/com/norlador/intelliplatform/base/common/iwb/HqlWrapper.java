package com.norlador.intelliplatform.base.common.iwb;

import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;

import java.util.List;

/**
 * <p>HQL查询包装</p>
 * The base HQL ("from XxxVO", no where) with its conditions, kept as QueryConditions does: a null
 * or blank value adds no condition, and "%value%" matches anywhere (like).
 */
public class HqlWrapper extends AbstractWrapper
{
	private String hql;

	private String orderBy;

	private String groupBy;

	private String otherHql;

	private QueryConditions conditions = new QueryConditions();

	public HqlWrapper()
	{
	}

	public String getHql()
	{
		return hql;
	}

	public void setHql(String hql)
	{
		this.hql = hql;
	}

	public void setCondition(String property, String operator, Object value)
	{
		conditions.setCondition(property, operator, value);
	}

	public List getPropertyNames()
	{
		return conditions.getPropertyNames();
	}

	public List getOperators()
	{
		return conditions.getOperators();
	}

	public List getValues()
	{
		return conditions.getValues();
	}

	public String getOrderBy()
	{
		return orderBy;
	}

	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}

	public String getGroupBy()
	{
		return groupBy;
	}

	public String getOtherHql()
	{
		return otherHql;
	}
}

/*
 * Organisational unit with an id, a name, a remark and a parent unit, identified by the unit id;
 * units nest through the parent link.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>单位</p>
 */
public class IPUnitVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String unitid;

	private String unitName;

	private String remark;

	/**
	 * Parent unit, null at the top; the org sync test expects a top unit under the root DEPARTMENT
	 * and a child unit under its parent's department.
	 */
	private IPUnitVO superUnit;

	public IPUnitVO()
	{
		super();
	}

	public String getUnitid()
	{
		return unitid;
	}

	public void setUnitid(String unitid)
	{
		this.unitid = unitid;
	}

	public String getUnitName()
	{
		return unitName;
	}

	public void setUnitName(String unitName)
	{
		this.unitName = unitName;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public IPUnitVO getSuperUnit()
	{
		return superUnit;
	}

	public void setSuperUnit(IPUnitVO superUnit)
	{
		this.superUnit = superUnit;
	}

	@Override
	public String getObjectId()
	{
		return unitid;
	}
}

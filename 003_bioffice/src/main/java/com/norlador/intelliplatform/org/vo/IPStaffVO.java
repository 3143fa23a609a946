/*
 * Staff member with an id, a name, an owning unit and a deletion flag; its object id is the staff
 * id.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>人员</p>
 */
public class IPStaffVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String staffid;

	private String staffName;

	/**
	 * Owning unit, which may be null; for a null unit the org sync test expects the user under the
	 * root department.
	 */
	private IPUnitVO unit;

	/**
	 * Deletion flag; the org sync test treats y as deleted and n as present.
	 */
	private String delFlag;

	public IPStaffVO()
	{
		super();
	}

	public String getStaffid()
	{
		return staffid;
	}

	public void setStaffid(String staffid)
	{
		this.staffid = staffid;
	}

	public String getStaffName()
	{
		return staffName;
	}

	public void setStaffName(String staffName)
	{
		this.staffName = staffName;
	}

	public IPUnitVO getUnit()
	{
		return unit;
	}

	public void setUnit(IPUnitVO unit)
	{
		this.unit = unit;
	}

	public String getDelFlag()
	{
		return delFlag;
	}

	public void setDelFlag(String delFlag)
	{
		this.delFlag = delFlag;
	}

	@Override
	public String getObjectId()
	{
		return staffid;
	}
}

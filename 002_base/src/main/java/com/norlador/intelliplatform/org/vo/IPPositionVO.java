/*
 * Value object for a position whose only own field is positionid, which getObjectId also returns
 * as the code that relation and authorization records store.
 */
package com.norlador.intelliplatform.org.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * <p>岗位</p>
 */
public class IPPositionVO extends ValueObject
{
	private static final long serialVersionUID = 1L;

	private String positionid;

	public IPPositionVO()
	{
		super();
	}

	public String getPositionid()
	{
		return positionid;
	}

	public void setPositionid(String positionid)
	{
		this.positionid = positionid;
	}

	@Override
	public String getObjectId()
	{
		return positionid;
	}
}

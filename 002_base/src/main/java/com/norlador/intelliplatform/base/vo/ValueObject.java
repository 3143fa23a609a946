package com.norlador.intelliplatform.base.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>值对象基类</p>
 * Carries the audit fields that the services fill on save and update, and the record state the
 * mediator resets before a save.
 */
public abstract class ValueObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String createdId;

	private Date createdTime;

	private String lastModifiedId;

	private Date lastModifiedTime;

	private long recordState;

	public ValueObject()
	{
	}

	/**
	 * 资源编码：关系和授权记录中保存的编码
	 *
	 * @return String
	 */
	public abstract String getObjectId();

	public String getCreatedId()
	{
		return createdId;
	}

	public void setCreatedId(String createdId)
	{
		this.createdId = createdId;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date createdTime)
	{
		this.createdTime = createdTime;
	}

	public String getLastModifiedId()
	{
		return lastModifiedId;
	}

	public void setLastModifiedId(String lastModifiedId)
	{
		this.lastModifiedId = lastModifiedId;
	}

	public Date getLastModifiedTime()
	{
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime)
	{
		this.lastModifiedTime = lastModifiedTime;
	}

	public long getRecordState()
	{
		return recordState;
	}

	public void setRecordState(long recordState)
	{
		this.recordState = recordState;
	}
}

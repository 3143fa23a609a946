package com.norlador.intelliplatform.base.common.iwb;

/**
 * <p>查询包装的分页部分</p>
 * Filled from a dataset by IntelliWebUtil.initWrapper. The total size is counted unless a query
 * says otherwise.
 */
public abstract class AbstractWrapper
{
	private int pageSize;

	private int pageNo = 1;

	private int offset = 0;

	private boolean countTotalSize = true;

	public int getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	public void setPageNo(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public boolean isCountTotalSize()
	{
		return countTotalSize;
	}
}

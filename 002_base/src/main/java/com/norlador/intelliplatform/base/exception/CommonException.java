/*
 * Exception for business-logic errors; each constructor hands its arguments straight to
 * MessageException.
 */
package com.norlador.intelliplatform.base.exception;

/**
 *
 * <p>业务逻辑异常的统一类</p>
 *
 */
public class CommonException extends MessageException
{

	private static final long serialVersionUID = 1L;

	public CommonException(SysMessage msg)
	{
		super(msg);
	}

	public CommonException(SysMessage msg, Throwable cause)
	{
		super(msg, cause);
	}

	public CommonException(String msg)
	{
		super(msg);
	}

	public CommonException(String msg, SysMessage sysMsg, Throwable t)
	{
		super(msg, sysMsg, t);
	}

	/**
	 * Reuses the DAO exception's message object and wraps it as the cause, so getTip reports the
	 * same text.
	 */
	public CommonException(DAOException e)
	{
		super(e.getMsgObj(), e);
	}
}

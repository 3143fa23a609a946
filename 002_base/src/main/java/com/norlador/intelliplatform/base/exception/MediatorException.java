/*
 * Exception whose constructors all forward to MessageException; it carries a SysMessage, a wrapped
 * cause, or both.
 */
package com.norlador.intelliplatform.base.exception;

public class MediatorException extends MessageException
{
	private static final long serialVersionUID = 1L;

	public MediatorException(SysMessage msg)
	{
		super(msg);
	}

	public MediatorException(Throwable cause)
	{
		super(cause);
	}

	public MediatorException(SysMessage msg, Throwable cause)
	{
		super(msg, cause);
	}

	public MediatorException(String msg)
	{
		super(msg);
	}

	/**
	 * Takes the message object from the CommonException and wraps it as the cause, keeping its
	 * stack-trace text.
	 */
	public MediatorException(CommonException e)
	{
		super(e.getMsgObj(), e);
	}

	public MediatorException(String msg, SysMessage sysMsg, Throwable t)
	{
		super(msg, sysMsg, t);
	}
}

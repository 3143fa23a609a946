package com.norlador.intelliplatform.base.exception;

/**
 * <p>业务服务层异常的统一类</p>
 * Thrown by the service layer. It sits beside CommonException, not under it, so callers may catch
 * the two separately.
 */
public class ServiceException extends MessageException
{
	private static final long serialVersionUID = 1L;

	public ServiceException(String msg)
	{
		super(msg);
	}

	public ServiceException(SysMessage msg)
	{
		super(msg);
	}

	public ServiceException(SysMessage msg, Throwable cause)
	{
		super(msg, cause);
	}

	public ServiceException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Keeps the SysMessage of the wrapped mediator, DAO or common exception, so getTip returns the
	 * same text after wrapping.
	 */
	public ServiceException(MessageException e)
	{
		super(e.getMsgObj(), e);
	}
}

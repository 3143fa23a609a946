package com.norlador.intelliplatform.base.exception;

/**
 * <p>数据访问层异常</p>
 * Thrown by the business and query objects; wraps the mediator's exception.
 */
public class DAOException extends MessageException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the mediator exception's SysMessage, so getTip returns the same text after wrapping.
	 */
	public DAOException(MessageException e)
	{
		super(e.getMsgObj(), e);
	}
}

/*
 * Exception that pairs a wrapped cause and its stack-trace text with a SysMessage, which getTip
 * and getErrorType read. When the cause is itself a MessageException whose trace text is set,
 * constructors reuse that text instead of printing the cause again. getTip prefers the message
 * object's text and falls back to the plain message, which is kept only by the String constructor.
 */
package com.norlador.intelliplatform.base.exception;

import java.io.Serializable;

public class MessageException extends WrappedException implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected SysMessage msgObj;
	private String tipmsg;

	public MessageException()
	{
		super();

	}

	public MessageException(SysMessage msgObj)
	{
		super();
		setMsgObj(msgObj);
	}

	public MessageException(String msg)
	{
		super(msg);
		tipmsg = msg;
	}

	public MessageException(String msg, SysMessage msgObj)
	{
		super(msg);
		setMsgObj(msgObj);
	}

	/**
	 * No superclass message is set here; a MessageException cause passes on its message object,
	 * while any other cause gets an empty SysMessage.
	 */
	public MessageException(Throwable ex)
	{
		if (ex instanceof MessageException
				&& ((MessageException) ex).stackTraceString != null)
		{
			this.t = ex;
			this.stackTraceString = ((MessageException) this.t).stackTraceString;
			setMsgObj(((MessageException) ex).getMsgObj());
		}
		else
		{
			this.t = ex;
			this.stackTraceString = extractStackTraceString(this.t);
			setMsgObj(new SysMessage(""));
		}
	}

	public MessageException(SysMessage msgObj, Throwable ex)
	{
		super();
		if (ex instanceof MessageException
				&& ((MessageException) ex).stackTraceString != null)
		{
			this.t = ex;
			this.stackTraceString = ((MessageException) this.t).stackTraceString;
			setMsgObj(msgObj);
		}
		else
		{
			this.t = ex;
			this.stackTraceString = extractStackTraceString(this.t);
			setMsgObj(msgObj);
		}
	}

	/**
	 * Unlike the other constructors, this takes the message object from the cause, so it stays
	 * null unless the cause is a MessageException.
	 */
	public MessageException(String msg, Throwable ex)
	{
		super(msg);
		this.t = ex;
		this.stackTraceString = extractStackTraceString(t);
		this.msgObj = extractMsgObj(ex);

	}

	public MessageException(String msg, SysMessage msgObj, Throwable ex)
	{
		super(msg);
		this.t = ex;
		this.stackTraceString = extractStackTraceString(this.t);
		setMsgObj(msgObj);
	}

	public SysMessage getMsgObj()
	{
		return msgObj;
	}

	public void setMsgObj(SysMessage msgObj)
	{
		this.msgObj = msgObj;
	}

	public SysMessage extractMsgObj(Throwable t)
	{
		if (t instanceof MessageException)
		{
			return ((MessageException) t).getMsgObj();
		}
		else
		{
			return null;
		}
	}

	public String getTip()
	{
		if (msgObj != null)
		{
			return msgObj.getMsgInfo();
		}
		else
		{
			return tipmsg;
		}

	}

	/**
	 * [功能描述]：异常类型
	 *
	 * @return String
	 */
	public String getErrorType()
	{
		return msgObj.getErrorType();
	}

}

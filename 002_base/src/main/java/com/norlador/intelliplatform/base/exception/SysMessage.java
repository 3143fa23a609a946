package com.norlador.intelliplatform.base.exception;

import com.norlador.intelliplatform.base.common.tools.PropertyMgr;

import java.io.Serializable;

/**
 * <p>系统消息</p>
 * A message id with its arguments. The id is a key of the message file, and its prefix gives the
 * type: I_ information, W_ warning, E_ error.
 */
public class SysMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String msgId;

	private Object[] args;

	public SysMessage(String msgId)
	{
		this(msgId, null);
	}

	public SysMessage(String msgId, Object[] args)
	{
		this.msgId = msgId;
		this.args = args;
	}

	public String getMsgId()
	{
		return msgId;
	}

	/**
	 * 消息内容：消息文件中的文本，参数填入{0}、{1}…
	 *
	 * @return String
	 */
	public String getMsgInfo()
	{
		String[] params = null;
		if (args != null)
		{
			params = new String[args.length];
			for (int i = 0; i < args.length; i++)
			{
				params[i] = String.valueOf(args[i]);
			}
		}
		return PropertyMgr.getPropertyByKey(msgId, params);
	}

	/**
	 * 消息类型："I"、"W"或"E"，取自消息编号的前缀；其他编号按错误处理
	 *
	 * @return String
	 */
	public String getErrorType()
	{
		if (msgId != null && msgId.length() > 1 && msgId.charAt(1) == '_')
		{
			char type = Character.toUpperCase(msgId.charAt(0));
			if (type == 'I' || type == 'W')
			{
				return String.valueOf(type);
			}
		}
		return "E";
	}

	public String toString()
	{
		return msgId;
	}
}

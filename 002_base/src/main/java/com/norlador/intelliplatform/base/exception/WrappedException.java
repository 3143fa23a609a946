package com.norlador.intelliplatform.base.exception;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

/**
 * <p>
 * Title: 基本的包装异常类型
 * </p>
 * <p>
 * 在{@link java.lang.Exception}上增加了嵌套的被包装异常
 *
 */
public class WrappedException extends Exception implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * The wrapped throwable is kept here, not passed to Exception as its cause.
	 */
	protected Throwable t;

	/**
	 * Set together with t by the wrapping constructors. Subclasses may copy it from an inner
	 * exception instead of extracting it again.
	 */
	public String stackTraceString;

	protected String rootClassName;

	protected String rootMethodName;

	/**
	 * 构造函数
	 */
	public WrappedException()
	{

	}

	/**
	 * 带异常消息参数的构造函数
	 *
	 * @param s
	 *            异常消息
	 */
	public WrappedException(String s)
	{
		super(s);
	}

	/**
	 * 带跟踪堆栈参数的构造函数
	 *
	 * @param ex
	 *            异常堆栈
	 */
	public WrappedException(Throwable ex)
	{
		// ex must be non-null, because extracting its stack trace dereferences it.
		this.t = ex;
		this.stackTraceString = extractStackTraceString(this.t);
	}

	/**
	 * 带异常消息及跟踪堆栈参数的构造函数
	 *
	 * @param s
	 *            异常消息
	 * @param ex
	 *            异常堆栈
	 */
	public WrappedException(String s, Throwable ex)
	{
		super(s);
		this.t = ex;
		this.stackTraceString = extractStackTraceString(this.t);
	}

	/**
	 * 获得嵌套的被包装异常
	 *
	 * @return Throwable 异常堆栈
	 */
	public Throwable getWrappedException()
	{
		return t;
	}

	/**
	 * <p>
	 * 方法名称: extractStackTraceString
	 * </p>
	 * <p>
	 * 功能描述: 从异常堆栈中得到错误信息字符串
	 * </p>
	 * <p>
	 * 参数: @param t
	 * </p>
	 * <p>
	 * 参数: @return
	 * </p>
	 * <p>
	 * 返回类型: String
	 * </p>
	 */
	public String extractStackTraceString(Throwable t)
	{
		// Captures printStackTrace output as text. t must be non-null.
		StringWriter s = new StringWriter();
		t.printStackTrace(new PrintWriter(s));
		return s.toString();
	}

	/**
	 * <p>
	 * 方法名称: getXMLStackTraceString
	 * </p>
	 * <p>
	 * 功能描述: 返回异常堆栈信息字符串的XML格式
	 * </p>
	 * <p>
	 * 参数: @param me
	 * </p>
	 * <p>
	 * 参数: @return
	 * </p>
	 * <p>
	 * 返回类型: String
	 * </p>
	 */
	public String getXMLStackTraceString(MessageException me)
	{
		String xml = "";
		if (me == null)
		{
			return null;
		}
		// Without a wrapped throwable, only the tip text is returned, not XML.
		if (this.t == null)
		{
			return me.getTip();
		}

		// The last frame is the bottom of the wrapped throwable's stack, the outermost caller. The
		// names are cached in the fields, so later calls reuse them.
		int deepth = this.t.getStackTrace().length;
		if (this.rootClassName == null
				|| this.rootClassName.trim().length() == 0)
		{
			this.rootClassName = this.t.getStackTrace()[deepth - 1]
					.getClassName();
		}

		if (this.rootMethodName == null
				|| this.rootMethodName.trim().length() == 0)
		{
			this.rootMethodName = this.t.getStackTrace()[deepth - 1]
					.getMethodName();
		}

		// A single-use collector whose XML holds one entry with count='1'. Types other than the
		// four below leave it empty, giving only the root element with count='0'.
		ExceptionStatistics es = new ExceptionStatistics();
		es.setTraceEnabled(true);
		// The casts select the MessageException overload of updateStatistics.
		if (me instanceof ServiceException)
		{
			es.updateStatistics((ServiceException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof CommonException)
		{
			es.updateStatistics((CommonException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof DAOException)
		{
			es.updateStatistics((DAOException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof MediatorException)
		{
			es.updateStatistics((MediatorException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		xml = es.toXML();
		es.reset();
		return new StringBuilder("\n").append(xml).toString();
	}

	/**
	 *
	 * <p>
	 * 获得XML格式的异常堆栈报文
	 * </p>
	 *
	 * @param me
	 * @param filePath
	 * @return
	 */
	public String getXMLStackTraceString(MessageException me, String filePath)
	{
		String xml = "";
		if (me == null)
		{
			return null;
		}
		if (this.t == null)
		{
			xml = me.getTip();
			System.out.println(new StringBuilder("哈哈哈哈哈哈哈哈哈哈哈哈")
					.append(xml).toString());
			return xml;
		}

		int deepth = this.t.getStackTrace().length;
		if (this.rootClassName == null
				|| this.rootClassName.trim().length() == 0)
		{
			this.rootClassName = this.t.getStackTrace()[deepth - 1]
					.getClassName();
		}

		if (this.rootMethodName == null
				|| this.rootMethodName.trim().length() == 0)
		{
			this.rootMethodName = this.t.getStackTrace()[deepth - 1]
					.getMethodName();
		}

		ExceptionStatistics es = new ExceptionStatistics();

		/**
		 * 设置路径，将持久化异常堆栈信息
		 */
		es.setPersistenceStorage(filePath);
		es.setTraceEnabled(true);
		if (me instanceof ServiceException)
		{
			es.updateStatistics((ServiceException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof CommonException)
		{
			es.updateStatistics((CommonException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof DAOException)
		{
			es.updateStatistics((DAOException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		else if (me instanceof MediatorException)
		{
			es.updateStatistics((MediatorException) me, this.rootMethodName,
					this.rootClassName, new Date());
		}
		// Taken before persist, so the returned XML matches what is appended to filePath.
		xml = es.toXML();
		/**
		 * 在此持久化异常堆栈信息；
		 */
		es.persist();
		es.reset();

		return new StringBuilder("\n").append(xml).toString();
	}

	/**
	 * Null whenever no throwable is wrapped, since the stack text is set only alongside t.
	 */
	public String getStackTraceString()
	{
		if (this.t == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(this.stackTraceString);
		return sb.toString();
	}

	/**
	 * 获得异常消息
	 *
	 * @return String 异常消息
	 */
	public String getMessage()
	{
		// With no wrapped throwable it is the message passed to the constructor, if any. Otherwise
		// it is "own: nested", or just the nested message when there is no own message.
		if (this.t == null)
		{
			return super.getMessage();
		}
		else
		{
			String superMsg = super.getMessage();
			if (getWrappedException() == null)
			{
				return superMsg;
			}
			else
			{
				StringBuffer sb = new StringBuffer();
				String nestedMsg = getWrappedException().getMessage();
				if (superMsg != null)
				{
					sb.append(superMsg).append(": ").append(nestedMsg);
				}
				else
				{
					sb.append(nestedMsg);
				}
				return sb.toString();
			}
		}
	}

	/**
	 * Adds the wrapped throwable's toString after the standard form.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		if (getWrappedException() != null)
		{
			sb.append("; \n\t---> nested ");
			sb.append(getWrappedException());
		}
		return sb.toString();
	}
}

/*
 * A Spring throws advice whose four-argument afterThrowing runs when an advised method throws. It
 * records the exception in a new ExceptionStatistics, takes that object's XML form, and logs the
 * target class, method name, exception text and XML at error level through MSG_LOG_EXCEPTION. The
 * method returns normally, so Spring still propagates the original exception to the caller.
 */
package com.norlador.intelliplatform.base.common.log;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;
import com.norlador.intelliplatform.base.exception.ExceptionStatistics;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.ThrowsAdvice;

/**
 * AOP执行方法异常处理
 * 
 */
public class LogThrowAdvice implements ThrowsAdvice, Serializable {

	private static final long serialVersionUID = 9115473050129472574L;

	private static Log logger = LogFactory.getLog(LogThrowAdvice.class);

	/**
	 * 打印异常堆栈信息
	 * 
	 * @param method
	 * @param args
	 * @param target
	 * @param thr
	 */
	public void afterThrowing(Method method, Object[] args, Object target,
			Throwable thr) {

		// 取得错误堆栈信息
		StringBuffer stackTrace = new StringBuffer();
		for (int i = 0; i < thr.getStackTrace().length; i++) {
			StackTraceElement ste = thr.getStackTrace()[i];
			stackTrace.append(ste.toString() + "\n");
		}

		// Each call builds its own statistics object, turns tracing on before the update, and
		// records this exception together with the method name, the target's class name and the
		// current time.
		ExceptionStatistics es = new ExceptionStatistics();
		es.setTraceEnabled(true);
		es.updateStatistics(thr, method.getName(),
				target.getClass().getName(), new Date());
		// The XML string is taken before reset is called, and that string is what gets logged.
		String extraInfo = es.toXML();
		es.reset();

		// 输出异常堆栈信息
		logger
				.error(PropertyMgr.getPropertyByKey(
						BaseConstants.MSG_LOG_EXCEPTION, new String[] {
								target.getClass().getName(), method.getName(),
								thr.toString(), extraInfo }));
	}
}

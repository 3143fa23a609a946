/*
 * A Spring after-returning advice that logs at info level each time an advised method returns
 * normally. It logs the target's class name, the method name and the return value through the
 * MSG_LOG_AFTER template.
 */
package com.norlador.intelliplatform.base.common.log;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.AfterReturningAdvice;

/**
 * 
 * AOP操作方法完成后打印信息
 * 
 */
public class LogAfterAdvice implements AfterReturningAdvice, Serializable {

	private static final long serialVersionUID = 3451580538866566531L;

	protected final static Log logger = LogFactory.getLog(LogAfterAdvice.class);

	/*
	 * 方法完成后打印信息(non-Javadoc)
	 * 
	 * @see
	 * org.springframework.aop.AfterReturningAdvice#afterReturning(java.lang
	 * .Object, java.lang.reflect.Method, java.lang.Object[], java.lang.Object)
	 */
	public void afterReturning(Object returnValue, Method method,
			Object[] args, Object object) {
		// The class name comes from the target object's runtime class rather than from the
		// method's declaring class. A null return, including any void method, is logged as 无返回值,
		// and a method that throws never reaches this advice.
		logger
				.info(PropertyMgr.getPropertyByKey(BaseConstants.MSG_LOG_AFTER,
						new String[] { object.getClass().getName(),
								method.getName(),
								returnValue != null ? returnValue.toString()
										: "无返回值" }));

	}

}

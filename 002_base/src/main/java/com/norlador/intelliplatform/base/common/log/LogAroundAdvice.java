/*
 * An around interceptor that logs each advised call three times through PropertyMgr templates.
 * Before the call it logs the arguments with MSG_LOG_BEFORE. After the call it logs the return
 * value with MSG_LOG_AFTER, then the elapsed wall-clock milliseconds with MSG_LOG_METHODTIME. The
 * result of proceed is passed back unchanged.
 */
package com.norlador.intelliplatform.base.common.log;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.tools.PropertyMgr;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogAroundAdvice implements MethodInterceptor, Serializable {

	private static final long serialVersionUID = 237600577816596263L;

	protected static final Log logger = LogFactory
			.getLog(LogAroundAdvice.class);

	/*
	 * 方法执行前后打印信息(non-Javadoc)
	 * 
	 * @see
	 * org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept
	 * .MethodInvocation)
	 */
	public Object invoke(MethodInvocation inMethod) throws Throwable {
		//取得方法执行开始时间
		long procTime = System.currentTimeMillis();

		//取得方法执行输入参数
		Object[] obj = inMethod.getArguments();
		StringBuffer strParam = new StringBuffer("");

		// Null arguments are skipped, and each remaining argument is followed by a comma, so
		// arguments ("a", null, 5) produce "a,5,". An empty array produces "".
		if (obj != null) {
			for (int i = 0; i < obj.length; i++) {
				if (obj[i] != null) {
					strParam.append(obj[i].toString());
					strParam.append(",");
				}
			}
		} else {
			// This text is used only when the argument array itself is null.
			strParam.append("无输入参数");
		}

		logger
				.info(PropertyMgr.getPropertyByKey(BaseConstants.MSG_LOG_BEFORE,
						new String[] { inMethod.getThis().getClass().getName(),
								inMethod.getMethod().getName(),
								strParam.toString() }));

		Object outObject = null;
		// The after and timing logs sit in finally, so they are written even when proceed throws.
		// In that case outObject is still null, the after log shows 无返回值, and the exception
		// propagates.
		try {
			outObject = inMethod.proceed();
		} finally {
			// procTime is reused: the start timestamp becomes the elapsed time. For example, a
			// start of 1000 and an end of 1250 give 250.
			procTime = System.currentTimeMillis() - procTime;

			logger.info(PropertyMgr.getPropertyByKey(
					BaseConstants.MSG_LOG_AFTER, new String[] {
							inMethod.getThis().getClass().getName(),
							inMethod.getMethod().getName(),
							outObject != null ? outObject.toString() : "无返回值" }));

			logger
					.info(PropertyMgr
							.getPropertyByKey(
									BaseConstants.MSG_LOG_METHODTIME,
									new String[] {inMethod.getThis().getClass().getName(),
											inMethod.getMethod().getName(),
											String.valueOf(procTime) }));
		}
		return outObject;
	}

}

/*
 * Repeats the logging and query methods of the audit log service under the bean id logService.
 * LogServiceImpl fulfils it by delegating to AuditLogServiceImpl.
 */
package com.norlador.intelliplatform.common.auditlog.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

import java.util.Date;
import java.util.List;

/**
 * <p>File：ILogService.java</p>
 *
 * <p>Title: ILogService</p>
 *
 * <p>Description:日志服务接口
 * </p>
 *
 */
public interface ILogService {
	String BEAN_ID = "logService";

	/**
	 * Arguments are the business type, operation type, log text, operator code, operator name and
	 * IP address, in that order.
	 */
	void saveLog(String bizType, String opType, String opInfo, String opCode, String opName, String ipAddr) throws ServiceException;
	List getAuditLog(String bizType, String opCode, String opName, Date startTime, Date endTime, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException;
    int getAuditLogCount(String bizType, String opCode, String opName, Date startTime, Date endTime, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException;

}

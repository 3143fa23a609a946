/*
 * Declares the audit log service registered under the bean id auditLogService. It covers writing
 * one entry, querying and counting entries by filters, paging through all entries, batch saving
 * and deleting by filter.
 */
package com.norlador.intelliplatform.common.auditlog.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>File：IAuditLogService.java</p>
 *
 * <p>Title: IAuditLogService</p>
 *
 * <p>Description:审计日志服务接口
 * </p>
 *
 */
public interface IAuditLogService {
	/**
	 * Spring ID
	 */
	public static final String BEAN_ID = "auditLogService";

	/**
	 * 保存审计日志
	 */
	public void saveLog(String bizType, String opType, String opInfo, String opCode, String opName, String ipAddr) throws ServiceException;
	/**
	 * 获取审计日志
	 */
	public List getAuditLog(String bizType, String opCode, String opName, Date startTime, Date endTime, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException;
	/**
	 * 获取审计日志条数
	 */
    public int getAuditLogCount(String bizType, String opCode, String opName, Date startTime, Date endTime, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException;

    public Object[] getAll(int aPageSize) throws ServiceException;
    /**
     * AuditLogServiceImpl reads the map keys insertBeanList, updateBeanList and IdList, and
     * returns the insert, update and delete counts in that order.
     */
    public Integer[] saveData(Map ObjectList) throws ServiceException;
    /**
     * Blank filters are ignored, and the two date bounds are passed as strings.
     */
    public void deleteByQuery(String operCode, String operName, String ipAddr, String bizType, String logType, String logInfo, String sLogDatetime, String eLogDatetime) throws ServiceException;
}

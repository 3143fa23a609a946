/*
 * Serves the logService interface by inheriting AuditLogServiceImpl and forwarding its three
 * methods unchanged to the parent. Both services therefore share one storage path and return the
 * same results.
 */
package com.norlador.intelliplatform.common.auditlog.service.impl;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.common.auditlog.service.ILogService;

import java.util.Date;
import java.util.List;

/**
 * <p>File：LogServiceImpl.java</p>
 *
 * <p>Title: LogServiceImpl</p>
 *
 * <p>Description:日志服务实现
 * </p>
 *
 */
public class LogServiceImpl extends AuditLogServiceImpl implements ILogService {

	@Override
	public void saveLog(String bizType, String opType, String opInfo, String operCode, String operName, String ipaddr) throws ServiceException {
        // Arguments pass in the same order, so operCode and operName land in the parent's opCode
        // and opName.
        super.saveLog(bizType, opType, opInfo, operCode, operName, ipaddr);
    }

	@Override
	public List getAuditLog(String bizType, String operCode, String operName, Date logTime1, Date logTime2, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException {
        // The result is whatever AuditLogServiceImpl returns for the same filters and paging
        // values.
        return super.getAuditLog(bizType, operCode, operName, logTime1, logTime2, ipAddr, logInfo, offset, pageSize, isTotalSize);
	}

    @Override
    public int getAuditLogCount(String bizType, String operCode, String operName, Date logTime1, Date logTime2, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException {
        // Counting also goes straight to the parent, with the paging arguments passed along
        // unchanged.
        return super.getAuditLogCount(bizType, operCode, operName, logTime1, logTime2, ipAddr, logInfo, offset, pageSize, isTotalSize);
    }

}

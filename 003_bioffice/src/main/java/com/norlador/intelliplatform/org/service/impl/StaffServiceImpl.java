/*
 * Loads one staff record by primary key through the shared Hibernate helper.
 */
package com.norlador.intelliplatform.org.service.impl;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.org.service.IStaffService;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

/**
 * 人员SERVICE的实现类
 */
public class StaffServiceImpl extends DefaultServiceImpl implements IStaffService {

	public IPStaffVO getStaffByStaffId(String staffId) throws ServiceException {
		// An id that matches no staff gives null rather than an exception.
		return (IPStaffVO) findByID_Hibernate_Get(IPStaffVO.class, staffId);
	}
}

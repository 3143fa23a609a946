package com.norlador.intelliplatform.org.service;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

/**
 * 人员SERVICE
 */
public interface IStaffService {

	/**
	 * @return the staff with its unit, or null
	 */
	public IPStaffVO getStaffByStaffId(String staffId) throws ServiceException;
}

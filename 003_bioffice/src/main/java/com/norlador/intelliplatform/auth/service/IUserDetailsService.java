package com.norlador.intelliplatform.auth.service;

import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

/**
 * 用户认证SERVICE
 */
public interface IUserDetailsService {

	/**
	 * @return the sign-in of the staff, or null when the staff has none
	 */
	public IPArcUserAuthVO getUserAuthByStaff(IPStaffVO staff) throws ServiceException;
}

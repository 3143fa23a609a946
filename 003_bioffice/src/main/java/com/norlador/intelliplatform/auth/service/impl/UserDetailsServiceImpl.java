/*
 * Finds the sign-in record linked to a staff member through an HQL query on the staff id.
 */
package com.norlador.intelliplatform.auth.service.impl;

import com.norlador.intelliplatform.auth.service.IUserDetailsService;
import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

import java.util.List;

/**
 * 用户认证SERVICE的实现类
 */
public class UserDetailsServiceImpl extends DefaultServiceImpl implements IUserDetailsService {

	public IPArcUserAuthVO getUserAuthByStaff(IPStaffVO staff) throws ServiceException {
		List users = getHibernateTemplate().find("from IPArcUserAuthVO where staff.staffid = ?", staff.getStaffid());
		// When several sign-ins point at one staff only the first is returned and none gives null;
		// a null staff fails on getStaffid before any query runs.
		return users.isEmpty() ? null : (IPArcUserAuthVO) users.get(0);
	}
}

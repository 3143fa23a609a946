/*
 * Lists a staff member's group memberships through Hibernate.
 */
package com.norlador.intelliplatform.org.service.impl;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.org.service.IGroupMemberService;

import java.util.List;

/**
 * 群组成员SERVICE的实现类
 */
public class GroupMemberServiceImpl extends DefaultServiceImpl implements IGroupMemberService {

	public List findGroupMemberByStaffId(String staffId) throws ServiceException {
		// Rows come back ordered by group id, and a staff member in no group gives an empty list.
		return getHibernateTemplate().find("from IPGroupMemberVO where staffid = ? order by groupid", staffId);
	}
}

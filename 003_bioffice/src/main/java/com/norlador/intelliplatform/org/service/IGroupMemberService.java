package com.norlador.intelliplatform.org.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

import java.util.List;

/**
 * 群组成员SERVICE
 */
public interface IGroupMemberService {

	/**
	 * @return the IPGroupMemberVO rows of the staff; empty when it is in no group
	 */
	public List findGroupMemberByStaffId(String staffId) throws ServiceException;
}

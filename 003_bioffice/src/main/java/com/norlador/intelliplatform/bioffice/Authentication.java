/*
 * Implements the BI Office `IAuthentication` hook by reading user records from this platform's own
 * store, through the `defaultService` bean and the iBatis statement `auth.getUserAuthByUsername`.
 * `getUser` builds a `UserInfo` from the first matching record, and `isPasswordValidate` compares
 * the given password with the stored one. Password changes are refused, and `config` does nothing.
 */
package com.norlador.intelliplatform.bioffice;

import bof.usermanager.auth.IAuthentication;
import bof.usermanager.auth.UserInfo;
import bof.usermanager.auth.UserNotExistException;

import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.service.IDefaultService;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Authentication implements IAuthentication {
	Log log = LogFactory.getLog(Authentication.class);
	
	@Override
	public boolean changePassword(String username, String oldPassword,
			String newPassword) throws IOException,
			UnsupportedOperationException {
		// Password changes always fail with `UnsupportedOperationException`, whatever the
		// arguments.
		throw new UnsupportedOperationException();
	}

	/**
	 * No setup is kept, because each call looks up the service bean from `ContextUtil` itself.
	 */
	@Override
	public void config(ServletContext context) throws IOException {
	}

	@Override
	public UserInfo getUser(String username) throws IOException,
			UserNotExistException {
		// Only the first row of the query result is used; any further records with the same
		// username are ignored.
		UserInfo ret = new UserInfo();

		
				
		IPArcUserAuthVO user = null;	
		IDefaultService defaultService = (IDefaultService)ContextUtil.getBean("defaultService");
		// Any exception in this block lands in the catch, including the `UserNotExistException`
		// thrown here for an empty result or a null row. It is logged and rethrown as a new
		// `UserNotExistException` that wraps it.
		try {
			List users = defaultService.find_iBatis("auth.getUserAuthByUsername", username);
			if (users == null || users.isEmpty()) {
				throw new UserNotExistException();
			} else {
				user = (IPArcUserAuthVO)users.get(0);				
			}
			if (user == null) {
				throw new UserNotExistException();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("Unable to validate password");
			throw new UserNotExistException(e);
		}
		// The alias is the linked staff record's name, and the password is the stored value.
		// Groups and roles stay null and the description is empty.
		ret.setAlias(user.getStaff().getStaffName());
		ret.setDesc("");
		ret.setGroups(null);
		ret.setName(username);
		ret.setPassword(user.getPasswd());
		ret.setRoles(null);
		return ret;
	}

	@Override
	public boolean isPasswordValidate(String username, String password)
			throws IOException {
		// Every failure path returns false rather than throwing: no rows, a null first row, a
		// mismatch, or any exception. A null stored password makes `equals` throw inside the try,
		// so it also yields false.
		IDefaultService defaultService = (IDefaultService)ContextUtil.getBean("defaultService");
		try {
			List users = defaultService.find_iBatis("auth.getUserAuthByUsername",username);
			if (users == null || users.isEmpty()) {
				return false;
			}
			IPArcUserAuthVO userAuth = (IPArcUserAuthVO)users.get(0);

			if (userAuth == null ) {
				return false;
			}
			if (!userAuth.getPasswd().equals(password)) {
				return false;
			}
		} catch (Exception e) {
			log.error("Unable to validate password");
			return false;
		}
		return true;
	}

	@Override
	public boolean shallUserValidateInAuthentication(String username)
			throws IOException {
		// Returns true for every username.
		return true;
	}

}

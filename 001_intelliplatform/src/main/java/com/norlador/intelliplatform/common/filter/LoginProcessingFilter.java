package com.norlador.intelliplatform.common.filter;

import com.norlador.intelliplatform.base.common.BaseConstants;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.ui.webapp.AuthenticationProcessingFilter;
import org.acegisecurity.userdetails.UserDetails;

/**
 * Acegi's form sign-in (j_username and j_password posted to /j_acegi_security_check). A successful
 * sign-in also keeps the user's login id and stored password in the session, where the session
 * user holder ("sessionContextHolder") reads them.
 */
public class LoginProcessingFilter extends AuthenticationProcessingFilter {

	protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
			Authentication authResult) throws IOException {
		HttpSession session = request.getSession();
		session.setAttribute(BaseConstants.LOGIN_ID, authResult.getName());
		session.setAttribute(BaseConstants.PASSWD, ((UserDetails) authResult.getPrincipal()).getPassword());
	}
}

package com.norlador.intelliplatform.base.web;

import com.norlador.intelliplatform.base.common.BaseConstants;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * <p>当前用户</p>
 * Reads the current user from the session of the request bound to this thread (Spring's
 * RequestContextListener binds it). Outside a request the login id and password are null and the
 * locale is the JVM's default. Registered as "sessionUserHolder" and "sessionContextHolder".
 */
public class SessionUserHolder
{
	private HttpServletRequest getRequest()
	{
		Object attributes = RequestContextHolder.getRequestAttributes();
		return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
	}

	private Object getSessionAttribute(String name)
	{
		HttpServletRequest request = getRequest();
		HttpSession session = request == null ? null : request.getSession(false);
		return session == null ? null : session.getAttribute(name);
	}

	public String getLoginId()
	{
		return (String) getSessionAttribute(BaseConstants.LOGIN_ID);
	}

	public String getPasswd()
	{
		return (String) getSessionAttribute(BaseConstants.PASSWD);
	}

	public Locale getLocale()
	{
		HttpServletRequest request = getRequest();
		return request == null ? Locale.getDefault() : request.getLocale();
	}
}

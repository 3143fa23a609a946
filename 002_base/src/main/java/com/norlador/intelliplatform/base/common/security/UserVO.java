package com.norlador.intelliplatform.base.common.security;

import java.io.Serializable;

/**
 * <p>登录用户</p>
 * The user kept in the HTTP session under "UserVO"; SessionObject adds the user's rights.
 */
public class UserVO implements Serializable
{
	private static final long serialVersionUID = 1L;

	public UserVO()
	{
	}
}

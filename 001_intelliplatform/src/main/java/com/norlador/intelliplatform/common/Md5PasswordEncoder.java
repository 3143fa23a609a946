package com.norlador.intelliplatform.common;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;

/**
 * <p>File：Md5PasswordEncoder.java</p>
 *
 * <p>Title: Md5PasswordEncoder</p>
 *
 * <p>Description:Md5密码编码
 * </p>
 *
 */
public class Md5PasswordEncoder extends org.acegisecurity.providers.encoding.Md5PasswordEncoder {

    @Override
    public boolean isPasswordValid(String encPass, String rawPass, Object salt) {

        boolean result = false;

        String loginId = (String) ContextUtil.get("loginId", "sessionContextHolder");
        if ((loginId != null) && encPass.equals(rawPass)){
            result = true;
        } else {
            result = super.isPasswordValid(encPass, rawPass, salt);

        }

        return result;
    }
}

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

        // A signed-in user may give the stored value his session holds in place of the password.
        String loginId = (String) ContextUtil.get("loginId", "sessionContextHolder");
        String passwd = (String) ContextUtil.get("passwd", "sessionContextHolder");
        if ((loginId != null) && encPass.equals(rawPass) && encPass.equals(passwd)){
            result = true;
        } else {
            result = super.isPasswordValid(encPass, rawPass, salt);

        }

        return result;
    }
}

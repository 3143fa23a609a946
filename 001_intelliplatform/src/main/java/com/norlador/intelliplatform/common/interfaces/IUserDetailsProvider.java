package com.norlador.intelliplatform.common.interfaces;

import com.norlador.intelliplatform.base.exception.ServiceException;

/**
 * 提供用户明细信息的接口
 */
public interface IUserDetailsProvider
{

    /**
     * 检查用户是否需要修改密码
     * @param userId String
     * @throws ServiceException
     * @return boolean
     */
    boolean needChangePassword(String userId) throws ServiceException;
}

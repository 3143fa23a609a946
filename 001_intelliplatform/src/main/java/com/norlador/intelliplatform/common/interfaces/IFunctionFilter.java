package com.norlador.intelliplatform.common.interfaces;

import com.norlador.intelliweb.action.IInitContext;

/**
 * 功能过滤器，根据用户对URL资源的使用权与针对业务应用系统做的功能/操作定义的映射关系，得到用户可以进行的功能/操作
 */
public interface IFunctionFilter
{
    /**
     * 对功能进行过滤
     * @param context IInitContext
     */
    public void doFilter(IInitContext context);
}

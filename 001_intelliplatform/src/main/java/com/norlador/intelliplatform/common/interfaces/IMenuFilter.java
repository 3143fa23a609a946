package com.norlador.intelliplatform.common.interfaces;

import java.util.List;

/**
 * 菜单项权限过滤接口
 */
public interface IMenuFilter
{

    /**
     * 根据用户具有的角色、权限等信息，对菜单项进行过滤
     * @param list List 原始菜单项列表
     * @return List 过滤过的菜单项列表
     */
    public List doFilter(List list);
}

package com.norlador.intelliplatform.common.menu;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.interfaces.IMenuFilter;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;

import java.util.List;

/**
 * 菜单服务接口
 */
public interface IMenuService extends IMenuFilter
{
    /**
     * Callers fetch the bean by the literal "menuService" rather than through this constant, so
     * renaming it does not move those lookups. Whatever bean is registered under this id is cast
     * to IMenuService, so it must also implement IMenuFilter.doFilter.
     */
    public static final String BEAN_ID = "menuService";

    /**
     * 查询出系统中所有的菜单对象
     * 异常会抛出ServiceException
     * @return List
     */
    public List getAllMenus() throws ServiceException;

    /**
     * 根据URL获取属于这个URL资源的所有菜单项
     * @param url String
     * @return List
     */
    public List getMenuKyListByUrl(String url) throws ServiceException;

    /**
     * 根据菜单编码, 找到菜单的对象
     * @param menuCode String
     * @return IPResMenuVO
     * @throws ServiceException
     */
    public IPResMenuVO getMenuByMenuCode(String menuCode) throws ServiceException;

    //保存菜单修改和添加操作
    public void batchCommit(List insertBeans, List updateBeans, String idList)
            throws ServiceException;

    /**
     * 将前台的修改动作同步到后台数据库中
     * @param menuVo IPResMenuVO 菜单对象
     * @param selectedUrls List 将要添加的对象列表
     * @param notSelectedUrls List 将要删除的对象列表
     * @param operator String 操作人
     * @throws ServiceException 在操作数据库过程中出现异常, 会抛出ServiceException异常
     */
    public void batchCommit(IPResMenuVO menuVo, List notSelectedUrls,
            List selectedUrls, String operator) throws ServiceException;

    /**
     * 得到与该菜单没有关联关系的所有url列表.
     * 如果该菜单已经关联了相应的url,那么该url将不在该url列表中.
     * 异常会抛出ServiceException
     * @param menuCode IPResMenuVO
     * @return List
     */
    public List getNotRelatedUrlsByMenuCode(IPResMenuVO menuCode)
            throws ServiceException;

    /**
     * 将前台的修改动作同步到后台数据库中
     * @param menuVo IPResMenuVO 菜单对象
     * @param urlVoList list 请求对象列表
     * @throws ServiceException 在操作数据库过程中出现异常, 会抛出ServiceException异常
     */
    public void batchCommit(IPResMenuVO menuVo, List urlVoList)
            throws ServiceException;

    /**
     * 将前台的修改动作同步到后台数据库中
     * @param menuVo ValueObject 菜单对象
     * @param urlVoList list 请求对象列表
     * @throws ServiceException 在操作数据库过程中出现异常, 会抛出ServiceException异常
     */
    public void batchCommit(ValueObject menuVo, List urlVoList)
            throws ServiceException;

    /**
     * 根据菜单, 找到与该菜单直接关联的Url
     * @param menuVo IPResMenuVO 菜单对象
     * @return List 与该菜单相连的url列表
     * @throws ServiceException 在操作数据库过程中出现异常, 会抛出ServiceException异常
     */
    public List getRelatedUrlsByMenuCode(IPResMenuVO menuVo)
            throws ServiceException;

    /**
     * 根据菜单、URL对象，和是否是与对象相关联的关系,
     * 找出与该对象相关联的url，或不相关联的url。
     * @param coreRes ValueObject
     * @param isRelated boolean 是否关联
     * @return List 满足条件的url列表
     * @throws ServiceException 在操作数据库过程中出现异常, 会抛出ServiceException异常
     */
    public List getRelatedUrlByCoreRes(ValueObject coreRes, boolean isRelated)
            throws ServiceException;

    /**
     * 判断菜单是否与功能关联，或与下级菜单关联
     * @param menuCode String
     * @throws ServiceException 数据访问错误
     * @return boolean true表示有关联，不能删除，false表示无关联，能删除
     */
    public boolean hasRelation(String menuCode) throws ServiceException;

    /**
     * 根据菜单编码, 查询父菜单(包括根结点的)
     * 如果查询到父菜单, 那么返回父菜单的Bean对象; 如果没有查询到父菜单, 返回null值
     * @param menuCode String
     * @throws ServiceException 数据访问错误
     * @return IPResMenuVO
     */
    public IPResMenuVO getParentMenuByCode(String menuCode)
            throws ServiceException;

    /**
     * 根据菜单编码查询出此id对应的所有祖先<p>
     * （根据id的前缀，比如item.subItem的上级是item，item的上级是null，前缀是以'.'分割的，以此类推）
     * @param menuCode String
     * @return List（元素为String）
     */
    public List getMenuPathListByCode(String menuCode) throws ServiceException;
}

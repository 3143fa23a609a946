/*
 * Manages menu resources and their links to URLs: reads go through named iBatis queries or
 * Hibernate, and writes save, update or delete menu rows along with rows in IP_RES_RELATION and
 * IP_ARC_GRANT. Values joined into SQL/HQL text pass through escapeSql, and comma-separated key
 * lists pass through toInList. Links are matched by a resource code plus a fully qualified class
 * name used as the type tag, such as IPResMenuVO or IPResUrlVO. Relation creation is handed to the
 * resourceRelationService bean, and new URLs are saved through the urlService bean.
 */
package com.norlador.intelliplatform.common.menu.impl;

import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.common.Constants;
import com.norlador.intelliplatform.common.menu.IMenuService;
import com.norlador.intelliplatform.common.resrelation.IResourceRelationService;
import com.norlador.intelliplatform.common.url.IUrlService;
import com.norlador.intelliplatform.common.vo.IPResMenuVO;
import com.norlador.intelliplatform.common.vo.IPResUrlVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuServiceImpl extends DefaultServiceImpl implements IMenuService {

	/**
	 * 转义拼接到SQL/HQL字符串常量中的单引号，null 保持为 null
	 */
	private static String escapeSql(Object value) {
		// Doubles each single quote, so a'b becomes a''b and stays inside one quoted literal; null
		// comes back as null, which string concatenation then writes as the text null.
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * 将逗号分隔的主键串转换为 IN 子句中的字符串常量列表，各项去掉外层单引号后重新转义
	 */
	private static String toInList(String ids) {
		// Splits on commas, trims each part, strips one pair of outer quotes and re-escapes it, so
		// the input "'a', b" gives 'a','b'. An empty string gives the single item '' because split
		// returns one empty part, and a null argument throws.
		StringBuffer sb = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String id = parts[i].trim();
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1);
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("'").append(escapeSql(id)).append("'");
		}
		return sb.toString();
	}

	public List doFilter(List menus) {
		return menus;
	}

	@SuppressWarnings("unchecked")
	public List getMenuKyListByUrl(String url) throws ServiceException {
		Map params = new HashMap();
		params.put("menuType", Constants.RESOURCE_TYPE_MENU);
		params.put("urlType", Constants.RESOURCE_TYPE_URL);
		params.put("url", url);
		return super.find_iBatis("web.getMenuKyListByUrl", params);
	}

	@SuppressWarnings("unchecked")
	public IPResMenuVO getMenuByMenuCode(String menuCode) throws ServiceException {
		// Returns the first row, or null when the list is null or empty; if several menus share
		// the code, only the first is used.
		List l = super.find_iBatis("web.getMenuByMenuCode", menuCode);
		if (l != null && l.size() > 0) {
			return (IPResMenuVO) l.get(0);
		}
		return null;
	}

	public void batchCommit(List insertBeans, List updateBeans, String idList) throws ServiceException {
		// Runs inserts, then updates, then deletions. Either list may be null, and a null or empty
		// idList skips deletion.
		IKeyGen keyGen = (IKeyGen) getBean("keyGen");

		if (insertBeans != null) {
			Iterator it = insertBeans.iterator();
			while (it.hasNext()) {
				IPResMenuVO menu = (IPResMenuVO) it.next();
				// A null or blank key is replaced by a generated UUID key before the code fallback
				// below, so the code can copy the key.
				if (menu.getMenuky() == null || "".equals(menu.getMenuky().trim())) {
					menu.setMenuky(keyGen.getUUIDKey(menu));
				}
				// 菜单编码为空时使用主键
				if (menu.getMenuCode() == null || "".equals(menu.getMenuCode().trim())) {
					menu.setMenuCode(menu.getMenuky());
				}
				super.save_Hibernate_Object(menu);
			}
		}

		if (updateBeans != null) {
			Iterator it = updateBeans.iterator();
			while (it.hasNext()) {
				IPResMenuVO menu = (IPResMenuVO) it.next();
				super.update_Hibernate_Object(menu);
			}
		}

		// 删除
		if (idList != null && idList.length() > 0) {
			// Menus are loaded before any delete because relation and grant rows are matched by
			// menu code, not key, and those codes can only be read while the menu rows still
			// exist.
			String composedHQL = "from IPResMenuVO where menuky in (" + toInList(idList) + ")";
			ArrayList menuList = (ArrayList) super.findAll_Hibernate_ComposedHQL(composedHQL);
			if (menuList != null) {
				Iterator it = menuList.iterator();
				while (it.hasNext()) {
					IPResMenuVO irMenu = (IPResMenuVO) it.next();

					// 1、删除关联关系
					String sql = "delete from IP_RES_RELATION " + " where CORE_RES_CODE='" + escapeSql(irMenu.getMenuCode()) + "'" + " and CORE_RES_TYPE ='"
							+ IPResMenuVO.class.getName() + "'";
					super.delete_Hibernate_ComposedQuery(sql, null);

					// 2、删除授权关系
					String sql2 = "delete from IP_ARC_GRANT  where RESOURCE_CODE ='" + escapeSql(irMenu.getMenuCode()) + "' and RESOURCE_TYPE='"
							+ IPResMenuVO.class.getName() + "'";
					super.delete_Hibernate_ComposedQuery(sql2, null);
				}
			}

			// Uses the same id list as the HQL lookup, matched here against the ID column of
			// IP_RES_MENU.
			String sql = "delete from IP_RES_MENU where ID in (" + toInList(idList) + ")";
			super.delete_Hibernate_ComposedQuery(sql, null);
		}
	}

	/**
	 * 功能：是否存在关联关系或授权
	 * 
	 * @throws ServiceException
	 * 
	 */
	public boolean hasRelation(String menuCode) throws ServiceException {
		boolean result = false;
		// Both lookups run even when the first finds rows; the result is true if either relation
		// rows or grant rows carry this code with the menu type tag.
		String sqlRela = " from IPResourceRelationVO where coreResourceCode='" + escapeSql(menuCode) + "'" + " and coreResourceType ='"
				+ IPResMenuVO.class.getName() + "'";
		List relaList = super.findAll_Hibernate_ComposedHQL(sqlRela);
		if (relaList.size() > 0) {
			result = true;
		}

		String sqlGrant = " from IPArcGrantVO where resourceCode ='" + escapeSql(menuCode) + "' and resourceType='" + IPResMenuVO.class.getName() + "'";
		List grantList = super.findAll_Hibernate_ComposedHQL(sqlGrant);
		if (grantList.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 功能：保存菜单与url的关联关系，并删除指定的关联关系
	 */
	public void batchCommit(IPResMenuVO menu, List insertBeans, List updateBeans, String delBeans) throws ServiceException {
		// 创建资源和url的关联关系
		IResourceRelationService rrService = (IResourceRelationService) super.getBean("resourceRelationService");
		// Each URL in insertBeans gets a relation from this menu; unlike the first overload,
		// insertBeans and delBeans must be non-null here.
		Iterator it = insertBeans.iterator();
		while (it.hasNext()) {
			IPResUrlVO urlVo = (IPResUrlVO) it.next();
			rrService.saveRelation(menu, urlVo);
		}
		// delBeans lists related URL codes; only relations from this menu to those codes with the
		// URL type tag are deleted.
		if (delBeans.length() > 0) {
			String sql = "delete from IP_RES_RELATION " + " where CORE_RES_CODE='" + escapeSql(menu.getMenuCode()) + "'" + " and CORE_RES_TYPE ='"
					+ IPResMenuVO.class.getName() + "'" + " and RELATED_RES_CODE  in (" + toInList(delBeans) + ")" + " and RELATED_RES_TYPE='"
					+ IPResUrlVO.class.getName() + "'";
			super.delete_Hibernate_ComposedQuery(sql, null);
		}
	}

	/**
	 * 获取菜单未关联的url
	 */
	@SuppressWarnings("unchecked")
	public List getNotRelatedUrlsByMenuCode(IPResMenuVO menu) throws ServiceException {
		Map paramMap = new HashMap();
		paramMap.put("menuCode", menu.getMenuCode());
		paramMap.put("menuTypeCode", IPResMenuVO.class.getName());
		paramMap.put("urlTypeCode", IPResUrlVO.class.getName());

		return super.find_iBatis("web.getMenuNotRelatedUrls", paramMap);
	}

	/**
	 * 获取菜单已经关联的url
	 */
	@SuppressWarnings("unchecked")
	public List getRelatedUrlsByMenuCode(IPResMenuVO menu) throws ServiceException {
		Map paramMap = new HashMap();
		paramMap.put("menuCode", menu.getMenuCode());
		paramMap.put("menuTypeCode", IPResMenuVO.class.getName());
		paramMap.put("urlTypeCode", IPResUrlVO.class.getName());

		return super.find_iBatis("web.getMenuRelatedUrls", paramMap);
	}

	/**
	 * 获取资源已经和没有关联的url
	 * 
	 * @param coreRes
	 * @param isRelated
	 * @return
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	public List getRelatedUrlByCoreRes(ValueObject coreRes, boolean isRelated) throws ServiceException {
		Map paramMap = new HashMap();
		// The code comes from getObjectId() and the type tag from the runtime class name, so any
		// ValueObject subtype can be queried; isRelated picks the related or the not-related
		// query.
		paramMap.put("coreResCode", coreRes.getObjectId());
		paramMap.put("coreResType", coreRes.getClass().getName());
		paramMap.put("urlTypeCode", IPResUrlVO.class.getName());
		String queryID = "web.getRelatedUrlByCoreRes";
		if (!isRelated) {
			queryID = "web.getNotRelatedUrlByCoreRes";
		}

		return super.find_iBatis(queryID, paramMap);
	}

	@SuppressWarnings("unchecked")
	public List getAllMenus() throws ServiceException {
		return super.findAll_Hibernate_Object(IPResMenuVO.class);
	}

	/**
	 * 功能：保存url，同时保存url与功能菜单的关联关系
	 */
	public void batchCommit(IPResMenuVO menu, List insertBeans) throws ServiceException {
		// 先删除已经有的关联关系，再新增关系
		String sql = "delete from IP_RES_RELATION where CORE_RES_CODE='" + escapeSql(menu.getMenuCode()) + "'" + " and CORE_RES_TYPE='"
				+ IPResMenuVO.class.getName() + "'" + " and RELATED_RES_TYPE='" + IPResUrlVO.class.getName() + "'";
		// Every menu-to-URL relation is removed first, so insertBeans becomes the full set of
		// linked URLs; an empty list leaves the menu with no links.
		super.delete_Hibernate_ComposedQuery(sql, null);

		// 创建资源和url的关联关系
		IResourceRelationService rrService = (IResourceRelationService) super.getBean("resourceRelationService");
		IUrlService urlService = (IUrlService) super.getBean("urlService");
		for (int i = 0; i < insertBeans.size(); i++) {
			IPResUrlVO urlVo = (IPResUrlVO) insertBeans.get(i);
			// A URL with a null or blank key counts as new and is saved through urlService before
			// its relation is created.
			if (urlVo.getUrlky() == null || "".equals(urlVo.getUrlky().trim())) {
				urlService.save(urlVo);
			}
			rrService.saveRelation(menu, urlVo);
		}
	}

	/**
	 * 该方法是通用方法，逻辑上应该放到关联关系服务中
	 * 
	 * @param coreRes
	 * @param insertBeans
	 * @throws ServiceException
	 */
	public void batchCommit(ValueObject coreRes, List insertBeans) throws ServiceException {
		// 先删除已经有的关联关系，再新增关系
		String sql = "delete from IP_RES_RELATION where CORE_RES_CODE='" + escapeSql(coreRes.getObjectId()) + "'" + " and CORE_RES_TYPE='"
				+ coreRes.getClass().getName() + "'" + " and RELATED_RES_TYPE='" + IPResUrlVO.class.getName() + "'";
		// Uses the same replace-all pattern as the menu overload, but the core code and type tag
		// come from coreRes.getObjectId() and its runtime class name instead of a menu code.
		super.delete_Hibernate_ComposedQuery(sql, null);

		// 创建资源和url的关联关系
		IResourceRelationService rrService = (IResourceRelationService) super.getBean("resourceRelationService");
		IUrlService urlService = (IUrlService) super.getBean("urlService");
		for (int i = 0; i < insertBeans.size(); i++) {
			IPResUrlVO urlVo = (IPResUrlVO) insertBeans.get(i);
			if (urlVo.getUrlky() == null || "".equals(urlVo.getUrlky().trim())) {// 先保存新的url到url库
				urlService.save(urlVo);
			}
			rrService.saveRelation(coreRes, urlVo);
		}

	}

	/**
	 * 获取菜单的父菜单
	 */
	public IPResMenuVO getParentMenuByCode(String menuCode) throws ServiceException {
		IPResMenuVO result = null;
		// Returns null when the menu is missing or its parentCode is null, blank or the text
		// "null"; otherwise it looks the parent up by that code, which can also return null.
		IPResMenuVO menu = getMenuByMenuCode(menuCode);
		if (menu != null && menu.getParentCode() != null && !"null".equalsIgnoreCase(menu.getParentCode().trim()) && !"".equals(menu.getParentCode().trim())) {
			result = getMenuByMenuCode(menu.getParentCode());
		}
		return result;
	}

	/**
	 * 根据当前菜单的code获取当前菜单的路径（菜单列表顺序是从当前菜单到根节点），当前菜单包含在结果集中
	 * 
	 * @param menuCode
	 * @return
	 * @throws ServiceException
	 */
	public List getMenuPathListByCode(String menuCode) throws ServiceException {
		// Follows parentCode links upward, adding each menu found. For C whose parent is B, whose
		// parent is the root A, the list is [C, B, A]. It stops at a null or "null" code, or at a
		// code with no menu.
		List list = new ArrayList();

		while(true){
			if(menuCode == null || "null".equalsIgnoreCase(menuCode.trim()) || "null".equals(menuCode.trim())){
				break;
			}
			IPResMenuVO menu = getMenuByMenuCode(menuCode);
			if(menu == null){
				break;
			}
			list.add(menu);
			menuCode = menu.getParentCode();
		}

		return list;
	}


}

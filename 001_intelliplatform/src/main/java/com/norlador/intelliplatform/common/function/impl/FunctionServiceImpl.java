/*
 * Service for function resources, and also the filter that applies a user's function rights to
 * page controls. Lookups, listing and the batch save go through the inherited Hibernate helpers.
 * hasRelation and the delete branch of batchCommit look up relation and grant rows by the function
 * code paired with this class's resource type. doFilter reads the user from the request session
 * and turns each visible or enabled rule that names a function code into "true" or "false", so
 * page code that runs after it sees plain flags.
 */
package com.norlador.intelliplatform.common.function.impl;

import com.norlador.intelliplatform.base.common.BaseConstants;
import com.norlador.intelliplatform.base.common.security.SessionObject;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.common.function.IFunctionService;
import com.norlador.intelliplatform.common.vo.IPResFunctionVO;
import com.norlador.intelliweb.action.IInitContext;
import com.norlador.intelliweb.view.AbstractVisibleControl;

import java.util.Iterator;
import java.util.List;

/**
 * 功能管理SERVICE的实现类，也是功能过滤器
 */
public class FunctionServiceImpl extends DefaultServiceImpl implements IFunctionService {

	/**
	 * Resource type under which relations and grants refer to functions: the function value
	 * object's class name.
	 */
	private static final String TYPE = IPResFunctionVO.class.getName();

	public IPResFunctionVO getFunctionByFunctionCode(String functionCode) throws ServiceException {
		return (IPResFunctionVO) findByID_Hibernate_Get(IPResFunctionVO.class, functionCode);
	}

	public IPResFunctionVO getFuncByFuncCode(String functionCode) throws ServiceException {
		return getFunctionByFunctionCode(functionCode);
	}

	public List getAllFunctions() throws ServiceException {
		return findAll_Hibernate_Object(IPResFunctionVO.class);
	}

	/**
	 * Counts by loading every function, so the cost grows with the table.
	 */
	public int getAllFunctionCount() throws ServiceException {
		return getAllFunctions().size();
	}

	/**
	 * 保存新增、修改的功能，删除功能及其关联关系和授权；各列表可为null
	 */
	public void batchCommit(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException {
		// Each list may be null and is then skipped; inserts run first, then updates, then
		// deletes.
		if (insertBeans != null) {
			for (Iterator it = insertBeans.iterator(); it.hasNext();) {
				save_Hibernate_Object((IPResFunctionVO) it.next());
			}
		}
		if (updateBeans != null) {
			for (Iterator it = updateBeans.iterator(); it.hasNext();) {
				update_Hibernate_Object((IPResFunctionVO) it.next());
			}
		}
		if (deleteBeans != null) {
			for (Iterator it = deleteBeans.iterator(); it.hasNext();) {
				IPResFunctionVO vo = (IPResFunctionVO) it.next();
				Object[] params = new Object[] { vo.getFunctionCode(), TYPE };
				// Relation and grant rows that name this function are removed before the function
				// itself, so none is left pointing at a deleted code.
				delete_Hibernate_ComposedQuery("delete from IP_RES_RELATION where RELATED_RES_CODE = ? and RELATED_RES_TYPE = ?", params);
				delete_Hibernate_ComposedQuery("delete from IP_ARC_GRANT where RESOURCE_CODE = ? and RESOURCE_TYPE = ?", params);
				delete_Hibernate_Object(vo);
			}
		}
	}

	/**
	 * 功能：是否存在关联关系或授权
	 */
	public boolean hasRelation(String funcCode) throws ServiceException {
		Object[] params = new Object[] { funcCode, TYPE };
		// True when a relation or a grant names the function; the grant query runs only when no
		// relation is found.
		return !getHibernateTemplate().find("from IPResourceRelationVO where relatedResourceCode = ? and relatedResourceType = ?", params).isEmpty()
				|| !getHibernateTemplate().find("from IPArcGrantVO where resourceCode = ? and resourceType = ?", params).isEmpty();
	}

	/**
	 * 按当前用户的功能权限设置页面控件：控件的visible、enabled为功能编码时，用户有该功能才显示、可用
	 */
	public void doFilter(IInitContext context) {
		// Null when the session holds no user, and then every function rule becomes "false".
		SessionObject user = (SessionObject) context.getRequest().getSession().getAttribute(BaseConstants.USER);
		for (Iterator it = context.getControls().iterator(); it.hasNext();) {
			Object control = it.next();
			if (control instanceof AbstractVisibleControl) {
				AbstractVisibleControl visibleControl = (AbstractVisibleControl) control;
				// For example, a control whose visible is "f_view" ends with visible "false" when
				// the user lacks f_view; a rule of "true" or "false" is left as it is.
				if (isFunctionCode(visibleControl.getVisible())) {
					visibleControl.setVisible(String.valueOf(hasRight(user, visibleControl.getVisible())));
				}
				if (isFunctionCode(visibleControl.getEnabled())) {
					visibleControl.setEnabled(String.valueOf(hasRight(user, visibleControl.getEnabled())));
				}
			}
		}
	}

	private static boolean isFunctionCode(String rule) {
		// Only "", "true" and "false" are taken as literal flags; any other value is read as a
		// function code.
		return !"".equals(rule) && !"true".equals(rule) && !"false".equals(rule);
	}

	private static boolean hasRight(SessionObject user, String funCode) {
		return user != null && user.hasFunRight(funCode);
	}
}

/*
 * Acts as a service facade whose data methods forward their arguments unchanged to the injected
 * defautMediator and return its result as is. Deletes, finds, saves, updates and merges come in
 * variants for Hibernate objects, Hibernate named or composed queries, JDBC SQL and iBatis
 * statement IDs, and the caller picks the variant by method name; no logic here chooses between
 * them. A MediatorException from the mediator is rethrown as a ServiceException built from it, so
 * callers handle one checked type. defautMediator must be set through its setter before any data
 * method runs.
 */
package com.norlador.intelliplatform.base.service.impl;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.common.tools.servertime.IServerTime;
import com.norlador.intelliplatform.base.dao.mediator.IMediator;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IDefaultService;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * Keeps no per-call state: apart from the accessors and getBean, every method reads only
 * defautMediator, so all calls share that single mediator object.
 */
public class DefaultServiceImpl implements IDefaultService {

	private IServerTime serverTime;
	/**
	 * Mediator that carries out every data operation; while it is null each delegating method
	 * throws NullPointerException, which is not turned into ServiceException because only
	 * MediatorException is caught.
	 */
	private IMediator defautMediator;

	public IServerTime getServerTime() {
		return serverTime;
	}

	public void setServerTime(IServerTime serverTime) {
		this.serverTime = serverTime;
	}

	public IMediator getDefautMediator() {
		return defautMediator;
	}

	public void setDefautMediator(IMediator defautMediator) {
		this.defautMediator = defautMediator;
	}

	/**
	 * Resolves a bean by name through ContextUtil instead of the mediator, so unlike the other
	 * methods it declares no ServiceException and passes on whatever ContextUtil returns or
	 * throws.
	 */
	public Object getBean(String beanName) {
		return ContextUtil.getBean(beanName);
	}

	/**
	 * Delete by entity class and identifier; the int returned is whatever count or status the
	 * mediator reports, passed through unchanged.
	 */
	public int deleteByID_Hibernate_Object(Class cls, Serializable id) throws ServiceException {
		// The initial 0 is only a placeholder: on failure the catch throws before the return, so
		// callers never receive it as a result.
		int rs = 0;
		try {
			// Only MediatorException is translated; an unchecked exception from the mediator
			// reaches the caller unchanged.
			rs = defautMediator.deleteByID_Hibernate_Object(cls,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;
	}

	/**
	 * Delete through a composed query string with positional params, both forwarded to the
	 * mediator as given.
	 */
	public int delete_Hibernate_ComposedQuery(String composedSQL,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.delete_Hibernate_ComposedQuery(composedSQL,params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;
	}

	public int delete_Hibernate_NamedQuery(String queryID, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.delete_Hibernate_NamedQuery(queryID,params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;
	}

	public int delete_Hibernate_Object(ValueObject vo) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.delete_Hibernate_Object(vo);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;
	}

	/**
	 * JDBC variant: sql is raw SQL text rather than a query ID, and params go with it to the
	 * mediator unchanged.
	 */
	public int delete_JDBC(String sql, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.delete_JDBC(sql,params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;	
	}

	/**
	 * iBatis variant: queryID names a mapped statement that the mediator resolves.
	 */
	public int delete_iBatis(String queryID, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.delete_iBatis(queryID, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * The findAll methods take only a query, class or SQL and return the mediator's List as is;
	 * the initial null is never returned on error because the catch throws first.
	 */
	public List findAll_Hibernate_ComposedHQL(String composedHQL) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.findAll_Hibernate_ComposedHQL(composedHQL);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public List findAll_Hibernate_NamedQuery(String queryID) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.findAll_Hibernate_NamedQuery(queryID);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;					
	}

	public List findAll_Hibernate_Object(Class cls) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.findAll_Hibernate_Object(cls);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public List findAll_JDBC(String sql) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.findAll_JDBC(sql);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;					
	}

	public List findAll_iBatis(String queryID) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.findAll_iBatis(queryID);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	/**
	 * Single-record lookups return the mediator's ValueObject directly, so if the mediator yields
	 * null for a missing row the caller gets null too.
	 */
	public ValueObject findByID_Hibernate_ComposedHQL(String composedHQL, Serializable id) throws ServiceException {
		ValueObject rs = null;
		try {
			rs = defautMediator.findByID_Hibernate_ComposedHQL(composedHQL,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	/**
	 * Get and Load are separate entry points so the caller chooses which mediator lookup runs;
	 * this class handles both the same way.
	 */
	public ValueObject findByID_Hibernate_Get(Class cls, Serializable id) throws ServiceException {
		ValueObject rs = null;
		try {
			rs = defautMediator.findByID_Hibernate_Get(cls,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public ValueObject findByID_Hibernate_Load(Class cls, Serializable id) throws ServiceException {
		ValueObject rs = null;
		try {
			rs = defautMediator.findByID_Hibernate_Load(cls,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public ValueObject findByID_Hibernate_NamedQuery(String queryID, Serializable id) throws ServiceException {
		ValueObject rs = null;
		try {
			rs = defautMediator.findByID_Hibernate_NamedQuery(queryID,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	public ValueObject findByID_iBatis(String queryID, Serializable id) throws ServiceException {
		ValueObject rs = null;
		try {
			rs = defautMediator.findByID_iBatis(queryID,id);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;				
	}

	/**
	 * Paged search: every filter, paging, ordering and grouping argument, including offset, size
	 * and isTotalSize, is forwarded in the same order, and the Object[] comes back unmodified, so
	 * its layout is decided by the mediator.
	 */
	public Object[] find_Hibernate_ComposedHQL(String hql, String[] propertyNames, String[] operators, Object[] values, int offset, int size,
			boolean isTotalSize, String orderBy, String groupBy, String otherCause) throws ServiceException {
		Object[] rs = null;
		try {
			rs = defautMediator.find_Hibernate_ComposedHQL(hql, propertyNames,  operators,  values,  offset,  size, isTotalSize,
					 orderBy,  groupBy,  otherCause);
		}catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	/**
	 * Named-query counterpart; params, offset, size and isTotalSize reach the mediator unchanged.
	 */
	public Object[] find_Hibernate_NamedQuery(String queryName, Object[] params, int offset, int size, boolean isTotalSize) throws ServiceException {
		Object[] rs = null;
		try {
			rs = defautMediator.find_Hibernate_NamedQuery(queryName,params,offset,size, isTotalSize);
		}catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;	
		}

	/**
	 * iBatis lookup with paging; para is a single parameter object, not an array as in the iBatis
	 * write methods.
	 */
	public List find_iBatis(String queryID, Object para, int offset, int size) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.find_iBatis(queryID, para,offset,size);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}
	
	/**
	 * Overload without offset and size, delegating to the mediator's two-argument find_iBatis.
	 */
	public List find_iBatis(String queryID, Object para) throws ServiceException {
		List rs = null;
		try {
			rs = defautMediator.find_iBatis(queryID, para);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	/**
	 * Exposes the mediator's HibernateTemplate so callers can run operations that have no wrapper
	 * here; a failure to obtain it is wrapped like any data call.
	 */
	public HibernateTemplate getHibernateTemplate() throws ServiceException{
		HibernateTemplate rs = null;
		try {
			rs = defautMediator.getHibernateTemplate();
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * JDBC counterpart, returning the mediator's JdbcTemplate.
	 */
	public JdbcTemplate getJdbcTemplate() throws ServiceException{
		JdbcTemplate rs = null;
		try {
			rs = defautMediator.getJdbcTemplate();
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * iBatis counterpart, returning the mediator's SqlMapClientTemplate.
	 */
	public SqlMapClientTemplate getSqlMapClientTemplate() throws ServiceException{
		SqlMapClientTemplate rs = null;
		try {
			rs = defautMediator.getSqlMapClientTemplate();
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * The save methods mirror the delete variants, one per access route, returning the mediator's
	 * int unchanged.
	 */
	public int save_Hibernate_ComposedQuery(String composedSQL,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.save_Hibernate_ComposedQuery(composedSQL, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public int save_Hibernate_Object(ValueObject vo) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.save_Hibernate_Object(vo);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public int save_JDBC(String sql,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.save_JDBC(sql, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * iBatis save takes an Object[] of params, while find_iBatis takes a single Object.
	 */
	public int save_iBatis(String queryID,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.save_iBatis(queryID, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	/**
	 * Update variants follow the same pattern; only the mediator method called differs.
	 */
	public int update_Hibernate_ComposedQuery(String composedSQL,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.update_Hibernate_ComposedQuery(composedSQL, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	public int update_Hibernate_NamedQuery(String queryID,Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.update_Hibernate_NamedQuery(queryID, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;			
	}

	public int update_Hibernate_Object(ValueObject vo) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.update_Hibernate_Object(vo);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;	
	}
	
	/**
	 * Merge is offered only for Hibernate objects; it forwards vo and returns the mediator's int.
	 */
	public int merge_Hibernate_Object(ValueObject vo)  throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.merge_Hibernate_Object(vo);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	public int update_JDBC(String sql, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.update_JDBC(sql,params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}

	public int update_iBatis(String queryID, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			rs = defautMediator.update_iBatis(queryID, params);
		} catch (MediatorException me) {
			throw new ServiceException(me);
		}
		return rs;		
	}


}

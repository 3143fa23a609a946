/*
 * Implements IBaseService as a thin routing layer: each call maps a value-object class to a bean
 * name through GetImplClassName, fetches that bean with the inherited getBean and hands the work
 * to it. Writes and session operations go to the class's IBusinessObject, while lookups, queries
 * and SQL execution go to its IQueryObject. save and update first stamp the value with the login
 * id from the sessionUserHolder bean and the time from serverTime. A DAOException from a delegate
 * is rethrown wrapped in a ServiceException, so callers handle one checked type.
 */
package com.norlador.intelliplatform.base.service.impl;

import com.norlador.intelliplatform.base.common.tools.servertime.IServerTime;
import com.norlador.intelliplatform.base.dao.BaseAware;
import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.dao.bo.IBusinessObject;
import com.norlador.intelliplatform.base.dao.bo.IQueryObject;
import com.norlador.intelliplatform.base.dao.bo.PagedCollection;
import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.DAOException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.service.IBaseService;
import com.norlador.intelliplatform.base.vo.ValueObject;
import com.norlador.intelliplatform.base.web.SessionUserHolder;

import java.io.Serializable;
import java.util.List;

public class BaseServiceImpl extends BaseAware implements IBaseService{

	/**
	 * Clock for the audit times written by save and update. It must be set through setServerTime
	 * before either runs, since both call it without a null check.
	 */
	private IServerTime serverTime;
	

    public IServerTime getServerTime() {
		return serverTime;
	}

	public void setServerTime(IServerTime serverTime) {
		this.serverTime = serverTime;
	}

    
	/**
	 * Returns what the business object's save returns. A DAOException or CommonException raised
	 * while stamping, locating the bean or saving is rethrown wrapped in ServiceException.
	 */
	public Long save(ValueObject value) throws ServiceException {
		Long rs = -1L;
		try {
			// The creator is the login id held by the sessionUserHolder bean, so the caller does
			// not supply it.
			value.setCreatedId(((SessionUserHolder)this.getBean("sessionUserHolder")).getLoginId());
			value.setCreatedTime(serverTime.getServerDateTime());
			// The bean is chosen from the runtime class of the value, not from a declared type, so
			// each concrete VO class passed here maps to its own bean name.
			IBusinessObject bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
			rs = bo.save(value);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} catch (CommonException de) {
			throw new ServiceException(de);
		}
		return rs;
	}

	/**
	 * Mirrors save but stamps the last-modified id and time instead; the creation fields are not
	 * touched here.
	 */
	public Long update(ValueObject value) throws ServiceException {

		Long rs = -1L;
		try {
			value.setLastModifiedId(((SessionUserHolder)this.getBean("sessionUserHolder")).getLoginId());
			value.setLastModifiedTime(serverTime.getServerDateTime());
			IBusinessObject bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
			rs = bo.update(value);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} catch (CommonException de) {
			throw new ServiceException(de);
		}
		return rs;
	}

	/**
	 * Unlike save and update, writes no audit fields before delegating.
	 */
	public int delete(ValueObject value) throws ServiceException {
		
		int rs = -1;
		try {
			IBusinessObject bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
			rs =bo.delete(value);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	/**
	 * Read paths pick the query object from the voClassType argument rather than from a value, so
	 * callers must pass the class whose IQueryObject should serve the lookup.
	 */
	public ValueObject findByObjectId(Class voClassType, Long id) throws ServiceException {
		
		ValueObject rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findByObjectId(voClassType, id);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	public List findByQuery(Class voClassType, String queryName, Object[] params) throws ServiceException {
		List rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findByQuery(voClassType, queryName, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		}  
		return rs;
	}

	public List findByComposedQuery(Class voClassType, String queryName, Object[] params) throws ServiceException {
		List rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs =qo.findByComposedQuery(voClassType, queryName, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
		
	}

	public PagedCollection findPagedCollectionByQuery(Class voClassType, String queryName, Object[] params)  throws ServiceException {
		
		PagedCollection rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findPagedCollectionByQuery(voClassType, queryName, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	public PagedCollection findPagedCollectionByComposedQuery(Class voClassType, String queryName, Object[] params)  throws ServiceException {

		PagedCollection rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findPagedCollectionByComposedQuery(voClassType, queryName, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	public int executeSql(Class voClassType, String queryName, Object[] params) throws ServiceException {

		int rs = 0;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.executeSql(voClassType, queryName, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	public int executeComposedSql(Class voClassType, String sqlStmt, Object[] params) throws ServiceException {
		int rs = 0;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.executeComposedSql(voClassType, sqlStmt, params);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	/**
	 * pageNo and pageSize pass through unchanged; how they become a row window is left to the
	 * query object.
	 */
	public Object[] loadData(Class voClassType, String sql, QueryConditions queryConditions, int pageNo, int pageSize)
			throws ServiceException {
		
		Object[] rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.loadData(voClassType, sql, queryConditions, pageNo, pageSize);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	public Object[] findPagedDataByQueryName(Class voClassType, String queryName, QueryInstance queryInstance, QueryConditions queryConditions, int pageNo,
			int pageSize) throws ServiceException {
		Object[] rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findPagedDataByQueryName(voClassType, queryName, queryInstance, queryConditions, pageNo, pageSize);
		} catch (DAOException de) {
			throw new ServiceException(de);
		}
		return rs;
	}




	
	/**
	 * The extra objs array is forwarded untouched to the query object's three-argument
	 * findByObjectId.
	 */
	public ValueObject findByObjectId(Class voClassType, Long id, Object[] objs ) throws ServiceException {
		ValueObject rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findByObjectId(voClassType, id, objs);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	/**
	 * Short form of query: it fills offset and size with -1, isTotalSize with false, and orderBy
	 * and groupBy with empty strings, then makes the same query-object call as the full overload.
	 */
	public Object[] query(Class voClassType, String hql, String[] propertyNames, String[] operators, Object[] values, String otherCause)
			throws ServiceException {
		Object[] rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.query(voClassType, hql, propertyNames, operators, values, -1, -1, false,"", "", otherCause);
		} catch (DAOException de) {
			throw new ServiceException(de);
		}
		return rs;
	}
	/**
	 * Arguments reach the query object in the order they arrive, orderBy before groupBy.
	 */
	public Object[] query(Class voClassType, String hql, String[] propertyNames, String[] operators, Object[] values, int offset, int size,
			boolean isTotalSize, String orderBy, String groupBy,String otherCause) throws ServiceException {
		Object[] rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.query(voClassType, hql, propertyNames, operators, values, offset, size, isTotalSize, orderBy, groupBy,otherCause);
		} catch (DAOException de) {
			throw new ServiceException(de);
		}
		return rs;
	}
	
	
	
	/**
	 * Takes any Serializable key, unlike findByObjectId, whose key must be a Long.
	 */
	public ValueObject findById(Class voClassType, Serializable serializable)  throws ServiceException{
		ValueObject rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			rs = qo.findById(voClassType, serializable);
		} catch (DAOException de) {
			throw new ServiceException(de);
		} 
		return rs;
	}

	/**
	 * flush, refresh and evict all act on the session that the value's business object returns for
	 * that value. They share the bean routing of save rather than the query-object routing of
	 * reads.
	 */
	public void flush(ValueObject value)  throws ServiceException{
			IBusinessObject bo = null;
			try {
				bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
				bo.getSession(value).flush();
			} catch (DAOException de) {
				throw new ServiceException(de);
			} 
	}
	
	public void refresh(ValueObject value) throws ServiceException {
			IBusinessObject bo = null;
			try {
				bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
				bo.getSession(value).refresh(value);
			} catch (DAOException de) {
				throw new ServiceException(de);
			} 
	}

	public void evict(ValueObject value) throws ServiceException {
			IBusinessObject bo = null;
			try {
				bo = (IBusinessObject)this.getBean(GetImplClassName.getBusinessObjectImplClassName(value.getClass()));
				bo.getSession(value).evict(value);
			} catch (DAOException de) {
				throw new ServiceException(de);
			} 
	}

	// The named query's rows from offset, size of them, through the query object of the VO type.
	public List findByQuery(Class voClassType, String queryname, Object[] params, int offset, int size)throws ServiceException{
		List rs = null;
		try {
			IQueryObject qo = (IQueryObject)this.getBean(GetImplClassName.getQueryObjectImplClassName(voClassType));
			// The query object gets a start and an end bound, not a count: offset 20 with size 10
			// passes 20 and 30. The sum is plain int arithmetic, so a size near Integer.MAX_VALUE
			// wraps to a negative end.
			rs = qo.findByQuery(voClassType, queryname, params, offset, offset + size);
		} catch (DAOException de) {
			throw new ServiceException(de);
		}
		return rs;
	}

}

/*
 * Declares a data-access contract built on a Hibernate session. It covers lookups of a domain
 * class by id, queries described by a QueryInstance with optional first-result and max-results
 * bounds, save, update and delete of a ValueObject, and direct statement execution. Every method
 * except getBeanID declares MediatorException.
 */
package com.norlador.intelliplatform.base.dao.mediator;

import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;

public interface IDefaultDataMediator {

	public String getBeanID();
	
	public Session getSession() throws MediatorException;

	/**
	 * This form takes a Long id, findById accepts any Serializable id, and a later overload adds
	 * an Object[] of extra parameters.
	 */
	public Object findByObjectId(Class domainClass,Long id) throws MediatorException;
	
	public Object findById(Class domainClass,Serializable id) throws MediatorException;
	
	public List findByQuery(QueryInstance queryInstance) throws MediatorException;

	public List findByQuery(QueryInstance queryInstance, int firstResult, int maxResults) throws MediatorException;
	
	/**
	 * save and update return a Long, while delete returns an int.
	 */
	public Long save(ValueObject valueObject) throws MediatorException;
	
	public Long update(ValueObject valueObject) throws MediatorException;
	
	public int delete(ValueObject valueObject) throws MediatorException;
	
	public List getCurrentPage(QueryInstance queryInstance, int firstResult, int maxResults, int[] totals) throws MediatorException;
	
	public List findByComposedQuery(QueryInstance queryInstance) throws MediatorException;
	
	public int executeSql(QueryInstance queryInstance) throws MediatorException;
	
	public int executeComposedSql(QueryInstance queryInstance) throws MediatorException;
	
	public Object beginTransaction() throws MediatorException;
	
	public Object[] loadData(String validatorBeanName, QueryConditions qc, int pageNo, int pageSize) throws MediatorException;
	
	public Object[] findPagedDataByQueryName(String methodName, QueryConditions qc, QueryInstance query, int pageNo, int pageSize) throws MediatorException;

	public Object findByObjectId(Class domainClass,Long id, Object[] paras) throws MediatorException;

	/**
	 * Argument order here is groupBy, orderBy, having, but IMediator.find_Hibernate_ComposedHQL
	 * takes orderBy before groupBy, so match values by name when passing them between the two.
	 */
	public Object[] query(String entityName,String[] fieldNames, String[] operators,
				Object[] values, int firstResult, int maxResults, boolean descending,
				String groupBy, String orderBy, String having) throws MediatorException;
}

/*
 * Declares a persistence contract that offers each operation through several back ends: Hibernate
 * mapped objects, named queries or composed HQL text, iBatis statements and plain JDBC SQL. It
 * also gives access to the underlying Spring templates. Write methods return an int, single-row
 * finds return a ValueObject and multi-row finds return a List. The two paged Hibernate finds
 * return Object[] instead. Statement-based writes take the statement text or name plus an Object[]
 * of parameters.
 */
package com.norlador.intelliplatform.base.dao.mediator;

import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

public interface IMediator {

	//----------Connection Related----------
	public Connection getConnection() throws MediatorException;
	
	/**
	 * Takes a Connection, such as one returned by getConnection, and is the only method here that
	 * declares no checked exception.
	 */
	public void releaseConnection(Connection connection);

	//----------Insert Related----------
	public int save_Hibernate_Object(ValueObject valueObject) throws MediatorException;
	
	public int save_iBatis(String statement, Object[] paras) throws MediatorException;
	
	public int save_JDBC(String insertsql, Object[] paras) throws MediatorException;
	
	public int save_Hibernate_ComposedQuery(String queryText, Object[] paras) throws MediatorException;

	//----------Delete Related----------
	public int delete_Hibernate_Object(ValueObject valueObject) throws MediatorException;
	
	/**
	 * Deletes by class and Serializable key instead of by a ValueObject instance, so the caller
	 * passes no entity object.
	 */
	public int deleteByID_Hibernate_Object(Class domainClass, Serializable id) throws MediatorException;
	
	public int delete_JDBC(String deletesql, Object[] paras) throws MediatorException;
	
	public int delete_iBatis(String statement, Object[] paras) throws MediatorException;
	
	public int delete_Hibernate_NamedQuery(String queryName, Object[] paras) throws MediatorException;
	
	public int delete_Hibernate_ComposedQuery(String queryText, Object[] paras) throws MediatorException;
	
	//----------Update Related----------
	public int update_Hibernate_Object(ValueObject valueObject) throws MediatorException;
	
	public int merge_Hibernate_Object(ValueObject valueObject) throws MediatorException;

	public int update_JDBC(String updatesql, Object[] paras) throws MediatorException;

	public int update_iBatis(String statement, Object[] paras) throws MediatorException;
	
	public int update_Hibernate_NamedQuery(String queryName, Object[] paras) throws MediatorException;
	
	public int update_Hibernate_ComposedQuery(String queryText, Object[] paras) throws MediatorException;
	
	//----------Find Related----------
	public ValueObject findByID_Hibernate_Load(Class domainClass, Serializable id) throws MediatorException;

	public ValueObject findByID_Hibernate_Get(Class domainClass, Serializable id) throws MediatorException;

	/**
	 * The id-based finds take the key as a Serializable and return a single ValueObject, whether
	 * the query is named, composed HQL or an iBatis statement.
	 */
	public ValueObject findByID_Hibernate_NamedQuery(String queryName, Serializable id) throws MediatorException;

	public ValueObject findByID_Hibernate_ComposedHQL(String queryText, Serializable id) throws MediatorException;

	public ValueObject findByID_iBatis(String statement, Serializable id) throws MediatorException;
	
    public List findAll_Hibernate_Object(Class domainClass) throws MediatorException;

	public List findAll_JDBC(String selectsql) throws MediatorException;
	
	public List findAll_iBatis(String statement) throws MediatorException;
	
	public List findAll_Hibernate_ComposedHQL(String queryText) throws MediatorException;
	
	public List findAll_Hibernate_NamedQuery(String queryName) throws MediatorException;	
	
	/**
	 * Unlike the write methods, paras here is a single Object rather than an Object[]. pageStart
	 * and pagePagesize bound the rows, and the overload below omits them.
	 */
	public List find_iBatis(String statement, Object paras, int pageStart, int pagePagesize) throws MediatorException;
	
	public List find_iBatis(String statement, Object paras) throws MediatorException;
		
	public Object[] find_Hibernate_ComposedHQL(String entityName, String[] fieldNames, String[] operators, Object[] values,
			int firstResult, int maxResults, boolean descending, String orderBy, String groupBy, String having) throws MediatorException;

	/**
	 * Takes a descending flag but no orderBy, unlike the composed form above.
	 */
	public Object[] find_Hibernate_NamedQuery(String queryName, Object[] paras, int firstResult, int maxResults, boolean descending) throws MediatorException;

	//----------Other Related----------
	public HibernateTemplate getHibernateTemplate() throws MediatorException;

	/**
	 * The template getters hand out the Spring templates themselves, so callers can run JDBC or
	 * iBatis work outside the methods above.
	 */
	public JdbcTemplate getJdbcTemplate() throws MediatorException;
	
	public SqlMapClientTemplate getSqlMapClientTemplate() throws MediatorException;
}

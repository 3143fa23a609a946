/*
 * Declares generic persistence operations (save, delete, update, lookup by id and list retrieval),
 * each offered through several access routes named by its suffix: a Hibernate entity object, a
 * Hibernate named query, a composed HQL string, an iBatis statement id or a raw JDBC SQL string.
 * Write operations return an int. Lookups return a ValueObject or a List, and the paged finds
 * return an Object[]. The last three methods expose the underlying Spring templates so callers can
 * work past these operations.
 */
package com.norlador.intelliplatform.base.service;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * <p>
 * Description: 默认的DAO操作,基础平台的通称交易节点提供
 * </p>
 */
public interface IDefaultService {

	// ////////////////////保存入库 //////////////////////////////////////////
	public int save_Hibernate_Object(ValueObject value) throws ServiceException;

	/**
	 * The non-Hibernate writes take a statement id or SQL text plus an Object[] of parameters.
	 */
	public int save_iBatis(String statement, Object[] objects) throws ServiceException;

	public int save_JDBC(String sql, Object[] objects) throws ServiceException;

	public int save_Hibernate_ComposedQuery(String hql, Object[] objs) throws ServiceException;
	
	// ////////////////////删除///////////////////////////////////////////

	public int delete_Hibernate_Object(ValueObject value) throws ServiceException;

	/**
	 * Deletes by entity class and key, so the caller passes no loaded object.
	 */
	public int deleteByID_Hibernate_Object(Class voClassType, Serializable id) throws ServiceException;

	public int delete_JDBC(String sql, Object[] objects) throws ServiceException;

	public int delete_iBatis(String statement, Object[] objects) throws ServiceException;

	public int delete_Hibernate_NamedQuery(String qName, Object[] objs) throws ServiceException;

	public int delete_Hibernate_ComposedQuery(String qName, Object[] objs) throws ServiceException;

	// ///////////////////更新///////////////////////////////////////////
	public int update_Hibernate_Object(ValueObject value) throws ServiceException;
	
	public int merge_Hibernate_Object(ValueObject value) throws ServiceException;

	public int update_JDBC(String sql, Object[] objects) throws ServiceException;

	public int update_iBatis(String statement, Object[] objects) throws ServiceException;

	public int update_Hibernate_NamedQuery(String qName, Object[] objs) throws ServiceException;

	public int update_Hibernate_ComposedQuery(String qName, Object[] objs) throws ServiceException;

	// ////////////////根据ID查找//////////////////////////////////
	public ValueObject findByID_Hibernate_Load(Class voClassType, Serializable id) throws ServiceException;

	public ValueObject findByID_Hibernate_Get(Class voClassType, Serializable id) throws ServiceException;

	/**
	 * All the by-id finds share one key type, Serializable, whether the key goes to a named query,
	 * a composed HQL string or an iBatis statement.
	 */
	public ValueObject findByID_Hibernate_NamedQuery(String qName, Serializable id) throws ServiceException;

	public ValueObject findByID_Hibernate_ComposedHQL(String hql, Serializable id) throws ServiceException;

	public ValueObject findByID_iBatis(String statement, Serializable id) throws ServiceException;

	////////////////检索//////////////////////////////////
	public List findAll_Hibernate_Object(Class voClassType) throws ServiceException;

	public List findAll_JDBC(String sql) throws ServiceException;

	public List findAll_iBatis(String statement) throws ServiceException;

	public List findAll_Hibernate_ComposedHQL(String hql) throws ServiceException;

	public List findAll_Hibernate_NamedQuery(String qName) throws ServiceException;

	/**
	 * Paged iBatis find: skipResults and maxResults bound the window, and the two-argument
	 * overload below takes no window.
	 */
	public List find_iBatis(String statement, Object parameterObject, int skipResults, int maxResults) throws ServiceException;

	public List find_iBatis(String statement, Object parameterObject) throws ServiceException;

	////////////////检索//////////////////////////////////
	public Object[] find_Hibernate_ComposedHQL(String hql, String[] propertyNames, String[] operators, Object[] values, int offset, int size,
			boolean isTotalSize, String groupBy, String orderBy, String nativeWhere) throws ServiceException;

	/**
	 * This paged named-query find returns an Object[] rather than a List, like the composed-HQL
	 * find above. That method takes its trailing strings as groupBy then orderBy, the reverse of
	 * IBaseService.query.
	 */
	public Object[] find_Hibernate_NamedQuery(String qName, Object[] objs, int offset, int size, boolean isTotalSize) throws ServiceException;

	// /////////////以下转换//////////////////////////////////////
	public HibernateTemplate getHibernateTemplate() throws ServiceException;

	/**
	 * These getters hand out the Spring templates themselves for work beyond the methods above:
	 * JdbcTemplate for raw SQL and SqlMapClientTemplate for iBatis statements.
	 */
	public JdbcTemplate getJdbcTemplate() throws ServiceException;

	public SqlMapClientTemplate getSqlMapClientTemplate() throws ServiceException;

}

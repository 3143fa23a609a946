package com.norlador.intelliplatform.base.service;

import com.norlador.intelliplatform.base.dao.bo.PagedCollection;
import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 所有Service类的祖先<br>
 */
public interface IBaseService {
	/**
	 * Bean id string for this service; any lookup of it by name has to use exactly this value.
	 */
	public static final String BEANID = "baseService";
	
	
	/**
	 * save
	 * 
	 * @param value 继承自BaseValueObject值对象
	 * @return Long 保存结果
	 * @throws ServiceException
	 */
    public Long save(ValueObject value) throws ServiceException;

    /**
     * update
     * @param value
     * @return
     * @throws ServiceException
     */
    public Long update(ValueObject value) throws ServiceException;

    /**
     * delete
     * @param value
     * @return
     * @throws ServiceException
     */
    public int delete(ValueObject value) throws ServiceException;

    /**
     * 按主键装载
     * @return ValueObject
     * @throws ServiceException
     */
	public ValueObject findByObjectId(Class voClassType, Long id) throws ServiceException ;
	
	/**
	 * 按查询条件检索
	 * @param voClassType
	 * @param queryName 查询条件的名字
	 * @param params 	查询条件参数
	 * @return
	 * @throws ServiceException
	 */
	public List findByQuery(Class voClassType, String queryName, Object[] params) throws ServiceException;
	
	/**
	 * 使用组装SQL检索
	 * @param voClassType
	 * @param queryName 查询条件的名字
	 * @param params 	查询条件参数
	 * @return
	 * @throws ServiceException
	 */
	public List findByComposedQuery(Class voClassType, String queryName, Object[] params) throws ServiceException;
	
	/**
	 * 按查询条件检索,返回页面所需要的PagedCollection
	 * @param voClassType
	 * @param queryName
	 * @param params
	 * @return
	 * @throws ServiceException
	 */
	public PagedCollection findPagedCollectionByQuery(Class voClassType, String queryName, Object[] params) throws ServiceException;
	
	/**
	 * 按查询条件检索,返回页面所需要的PagedCollection -  使用组装SQL
	 * @param voClassType
	 * @param queryName
	 * @param params
	 * @return
	 * @throws ServiceException
	 */
	public PagedCollection findPagedCollectionByComposedQuery(Class voClassType, String queryName, Object[] params) throws ServiceException;
	
	/**
	 * 按查询条件执行
	 * @param voClassType
	 * @param queryName 查询条件的名字
	 * @param params 	查询条件参数
	 * @return 影响记录数
	 * @throws ServiceException
	 */
	public int executeSql(Class voClassType, String queryName, Object[] params) throws ServiceException;
	
	/**
	 * 执行组装SQL
	 * @param voClassType
	 * @param sqlStmt 执行SQL
	 * @param params 	查询条件参数
	 * @return 影响记录数
	 * @throws ServiceException
	 */
	public int executeComposedSql(Class voClassType, String sqlStmt, Object[] params) throws ServiceException;
	
	/**
	 * 执行SQL检索，以QueryConditions为条件，按分页返回
	 * @param voClassType 对应实体类
	 * @param sql 执行SQL
	 * @param queryConditions 查询条件控制
	 * @param pageNo 页号
	 * @param pageSize 页大小
	 * @return Object[]{totalSize, datas}
	 * @throws ServiceException
	 */
	public Object[] loadData(Class voClassType, String sql, QueryConditions queryConditions, int pageNo, int pageSize) throws ServiceException;
	
	/**
	 * 执行SQL检索，以QueryInstance为条件，按分页返回
	 * @param queryInstance
	 * @param queryConditions
	 * @param pageNo 页号
	 * @param pageSize 页大小
	 * @return Object[]{totalSize, datas}
	 * @throws ServiceException
	 */
	public Object[] findPagedDataByQueryName(Class voClassType, String queryName, QueryInstance queryInstance, QueryConditions queryConditions, int pageNo, int pageSize) throws ServiceException ;
	
	
	/**
	 * 按主键装查找对象
	 * @param voClassType
	 * @param id
	 * @return
	 * @throws ServiceException
	 */
	public ValueObject findByObjectId(Class voClassType, Long id, Object[] objs ) throws ServiceException;

	
	/**
	 * 以原hibernate的检索方式检索
	 * @param voClassType
	 * @param propertyNames
	 * @param operators
	 * @param values
	 * @param otherCause
	 * @return
	 * @throws ServiceException
	 */
	public Object[] query(Class voClassType, String hql, String[] propertyNames, String[] operators, Object[] values, int offset, int size,
			boolean isTotalSize, String orderBy, String groupBy, String otherCause) throws ServiceException;
	
	/**
	 * 以原hibernate的检索方式检索
	 * @param voClassType
	 * @param propertyNames
	 * @param operators
	 * @param values
	 * @param otherCause
	 * @return
	 * @throws ServiceException
	 */
	public Object[] query(Class voClassType, String hql, String[] propertyNames, String[] operators, Object[] values, String otherCause) throws ServiceException;
	
	
	/**
	 * Key is any Serializable, where findByObjectId accepts only a Long; use this one for entities
	 * whose key is not numeric.
	 */
	public ValueObject findById(Class voClassType, Serializable serializable) throws ServiceException;
	
	/**
	 * The implementation flushes the session obtained for value's own business object, so every
	 * pending change in that session is written, not only those of value.
	 */
	public void flush(ValueObject value) throws ServiceException;
	
	/**
	 * Reloads value through the session of its business object; edits to value that were not yet
	 * flushed are overwritten.
	 */
	public void refresh(ValueObject value) throws ServiceException;
	
	/**
	 * Detaches value from that session; later changes to it are no longer written by a flush and
	 * need an explicit update.
	 */
	public void evict(ValueObject value) throws ServiceException;
	
	
	public List findByQuery(Class voClassType, String queryname, Object[] params, int offset, int size)throws ServiceException;

	
}

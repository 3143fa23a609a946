package com.norlador.intelliplatform.base.dao.bo;

import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.exception.DAOException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

/**
 * 数据操作接口，定义操作数据的各种方法
 */
public interface IQueryObject {

    /**
     * get a new instance of the ValueObject with the values set in the database if the object associated with the ID exists.The basic steps of this method are:
     * <ul>
     * <li> Get an instance of the DAOMediator using the factory method
     * <li> Call find(object)
     * </ul>
     * @param voClassType the domain object class
     * @param objID Object identifier (in the database) of the object being searched for.
     * @return A copy of the ValueObject previously saved in the database or null if the object is not found.
     * @throws DAOException on error occurs.
     */
    public ValueObject findByObjectId(Class voClassType, Long objID) throws DAOException;

    /**
     * get a new instance of the ValueObject with the values set in the database if the object associated with the ID exists.The basic steps of this method are:
     * <ul>
     * <li> Get an instance of the DAOMediator using the factory method
     * <li> Call find(object)
     * </ul>
     * @param voClassType
     * @param objectId Object identifier (in the database) of the object being searched for.
     * @param lockMode the lock mode
     * @return A copy of the ValueObject previously saved in the database or null if the object is not found.
     * @throws DAOException
     */
    public ValueObject findByObjectId(Class voClassType, Long objectId, Object[] lockMode) throws DAOException;

    /**
     * Finds the value object with the given identifier.
     * @param voClassType the value object class type
     * @param objectId Object identifier (in the database) of the object being searched for.
     * @return the matching value object
     * @throws DAOException on error occurs.
     */
    public ValueObject findById(Class voClassType, Serializable objectId) throws DAOException;

    /**
     * Get an instance of the named query from the Factory object and calls findByQuery(query).
     * The results are returned as a copy of what was previously saved in the database.
     * @param voClassType  the value object class type
     * @param queryname Name of the query as it exists in the QueryFactory
     * @param queryParamValues An array of objects containing the values of the parameters to be inserted into the query
     * @return A copy of the values that match the query or a zero-length array if no values were found
     * @throws DAOException on error occurs.
     */
    public List findByQuery(Class voClassType, String queryname, Object[] queryParamValues) throws DAOException;

    /**
     * Get an instance of the named query from the Factory object and calls findByQuery(query).
     * The results are returned as a copy of what was previously saved in the database.
     * @param voClassType  the value object class type
     * @param queryname Name of the query as it exists in the QueryFactory
     * @param queryParamValues An array of objects containing the values of the parameters to be inserted into the query
     * @param fromIndex
     * @param toIndex
     * @return A copy of the values that match the query or a zero-length array if no values were found
     * @throws DAOException on error occurs.
     */
    public List findByQuery(Class voClassType, String queryname, Object[] queryParamValues,
                            int fromIndex, int toIndex) throws DAOException;

    /** 
     * Because there are occasions where a query cannot be anticipated by the developer at build time, 
     * this method allows the developer to query the database using a composed String.  This method is 
     * not well supported on other DBMS besides Oracle.  Any changes in tables or columns will result in 
     * the method failing on runtime.  Use of the NamedQueries, while more cumbersome, is the recommended 
     * approach for robust query mechanisms
     * @param voClassType  the value object class type
     * @param sql Any valid SQL statement.  The user is responsible for providing a valid SQL statement for the DBMS being used.
     * @param queryParamValues An array of objects containing the values of the parameters to be inserted into the query
     * @return A copy of the values that match the query or a zero-length array if no values were found
     * @throws DAOException on error occurs.
     */
    public List findByComposedQuery(Class voClassType, String sql, Object[] queryParamValues) throws DAOException;

    /**
     * Obtains a Collection of objects that can be paged through easily.
     *@param voClassType  the value object class type
     *@param queryname Name of the query as it exists in the QueryFactory
     *@param queryParamValues The values to be inserted into the query as defined in the QueryFactory
     *@return The ValueObjects that match the query or an empty PagedCollection if no values were found
     * @throws DAOException on error occurs.
     */
    public PagedCollection findPagedCollectionByQuery(Class voClassType, String queryname, Object[] queryParamValues)
            throws DAOException;

    /**
     * Obtains a Collection of objects that can be paged through easily.
     *@param voClassType  the value object class type
     *@param sql Any valid SQL statement.  The user is responsible for providing a valid SQL statement for the DBMS being used.
     *@param queryParamValues The values to be inserted into the query as defined in the QueryFactory
     *@return The ValueObjects that match the query or an empty PagedCollection if no values were found
     * @throws DAOException on error occurs.
     */
    public PagedCollection findPagedCollectionByComposedQuery(Class voClassType, String sql, Object[] queryParamValues)
            throws DAOException;

    /**
     * Executes the named query.
     * @param voClassType
     * @param queryname
     * @param queryParamValues
     * @return the result of the execution
     * @throws DAOException on error occurs.
     */
    public int executeSql(Class voClassType, String queryname, Object[] queryParamValues) throws DAOException;

    /**
     * Executes the composed sql statement.
     * @param voClassType
     * @param sql
     * @param queryParamValues An array of objects containing the values of the parameters to be inserted into the query
     * @return the result of the execution
     * @throws DAOException on error occurs.
     */
    public int executeComposedSql(Class voClassType, String sql, Object[] queryParamValues) throws DAOException;

    /**
     * Construct a query instance for some <code>QuerySpecification</code>
     * with the specified parameter values.
     *
     * @param voClassType  the value object class type
     * @param queryname       query specification
     * @param queryParamValues array of objects contains values of the parameters in the specification
     * @throws DAOException on error occurs.
     */
    public QueryInstance createQueryInstance(Class voClassType, String queryname, Object[] queryParamValues)
            throws DAOException;

    /**
     * Loads a page of data for the given sql and query conditions.
     * @param voClassType
     * @param sql
     * @param queryConditions
     * @param pageNo
     * @param pageSize
     * @return the paged data
     * @throws DAOException on error occurs.
     */
    public Object[] loadData(Class voClassType, String sql, QueryConditions queryConditions, int pageNo, int pageSize)
            throws DAOException;

    /**
     * Get an instance of the named query from the Factory object and calls findByQuery(query).
     * The results are returned as  the paginated list.
     * @param voClassType
     * @param queryName the name of the QueryFactory
     * @param queryInstance the query instance containing the parameter values used for this query
     * @param queryConditions the param object for query
     * @param pageNo
     * @param pageSize
     * @return A copy of the values that match the query or a zero-length array if no values were found
     * @throws DAOException on error occurs.
     */
    public Object[] findPagedDataByQueryName(Class voClassType, String queryName, QueryInstance queryInstance,
                                             QueryConditions queryConditions, int pageNo, int pageSize)
            throws DAOException;

    /**
     * Get an instance of the named query from the Factory object and calls findByQuery(query).
     * The results are returned as  the paginated list.
     *
     * @param voClassType
     * @param HQL the query string
     * @param conditionNames
     * @param logicNames
     * @param conditionValues
     * @param offset the row number used for pagination
     * @param pagesize the row number used for pagination
     * @param needCount if need count
     * @param orderbyFields
     * @param orderbyLabel
     * @param orderbyOrLabel
     * @return object[0] is list result, object[1] is count, if needCount=false, object[1]=null
     * @throws DAOException on error occurs.
     */
    public Object[] query(Class voClassType, String HQL, String[] conditionNames, String[] logicNames,
                          Object[] conditionValues, int offset, int pagesize, boolean needCount, String orderbyFields,
                          String orderbyLabel, String orderbyOrLabel) throws DAOException;
}

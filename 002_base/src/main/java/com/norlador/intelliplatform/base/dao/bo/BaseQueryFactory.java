package com.norlador.intelliplatform.base.dao.bo;

import com.norlador.intelliplatform.base.dao.BaseAware;
import com.norlador.intelliplatform.base.dao.GetImplClassName;
import com.norlador.intelliplatform.base.dao.mediator.IDefaultDataMediator;
import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.dao.mediator.QuerySpecification;
import com.norlador.intelliplatform.base.exception.DAOException;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.List;

/**
 * The Class BaseQueryFactory.
 */
public class BaseQueryFactory extends BaseAware implements IQueryObject {
    /**
     * Rows per page of a new paged collection; PagedCollection.setPageSize changes it.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Instantiates a new base query factory.
     */
    public BaseQueryFactory() {
    }

    /* (non-Javadoc)
     * Query Hibernate with the given domain object class and identity attribute.
     * <p>The domain object class and identity attributes are specified in the value object.
     * @param domainClass Domain Class to Query From. Must have a Point of Reference to the XML query file
     * @param objectId the given identity attribute in the domain object class
     * @return matching domain object
     * @throws DAOException the DAO exception
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findByObjectId(java.lang.Class, java.lang.Long)
     */
    public ValueObject findByObjectId(Class domainClass, Long objectId) throws DAOException {
        // The mediator bean is looked up on every call by the name configured for domainClass.
        // HibernateMediator is used when the class has no entry.
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(domainClass));
            return (ValueObject) dataMediator.findByObjectId(domainClass, objectId);
        } catch (MediatorException ex) {
            // Only MediatorException is wrapped into DAOException. Bean lookup failures and bad
            // casts propagate as runtime exceptions.
            throw new DAOException(ex);
        }
    }

    /**
     * Find by object id.
     *
     * @param domainClass the domain class
     * @param objectId the object id
     * @param lockMode the lock mode
     * @return the value object
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findByObjectId(java.lang.Class, java.lang.Long, java.lang.Object[])
     */
    public ValueObject findByObjectId(Class domainClass, Long objectId, Object[] lockMode) throws DAOException {
        try {
            // The lockMode array goes to the mediator unchanged. Its meaning is up to the
            // mediator.
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(domainClass));
            return (ValueObject) dataMediator.findByObjectId(domainClass, objectId, lockMode);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Find by id.
     *
     * @param domainClass the domain class
     * @param objectId the object id
     * @return the value object
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findById(java.lang.Class, java.io.Serializable)
     */
    public ValueObject findById(Class domainClass, Serializable objectId) throws DAOException {
        try {
            // A Serializable id allows keys other than Long. The class still selects the mediator.
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(domainClass));
            return (ValueObject) dataMediator.findById(domainClass, objectId);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Find by query.
     *
     * @param voClassType the domain class
     * @param queryname the queryname
     * @param queryParamValues the query param values
     * @return the list
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findByQuery(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public List findByQuery(Class voClassType, String queryname, Object[] queryParamValues) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // The class, query name and parameters are wrapped into a QueryInstance. The mediator
            // resolves the actual query from it.
            QueryInstance queryInstance = createQueryInstance(voClassType, queryname, queryParamValues);
            return dataMediator.findByQuery(queryInstance);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Find by query.
     *
     * @param domainClass the domain class
     * @param queryname the queryname
     * @param queryParamValues the query param values
     * @param fromIndex the from index
     * @param toIndex the to index
     * @return the list
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findByQuery(java.lang.Class, java.lang.String, java.lang.Object[], int, int)
     */
    public List findByQuery(Class domainClass, String queryname, Object[] queryParamValues, int fromIndex, int toIndex)
            throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(domainClass));
            QueryInstance queryInstance = createQueryInstance(domainClass, queryname, queryParamValues);
            return dataMediator.findByQuery(queryInstance, fromIndex, toIndex - fromIndex);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Find by composed query.
     *
     * @param voClassType the domain class
     * @param sql the sql
     * @param queryParamValues the query param values
     * @return the list
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findByComposedQuery(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public List findByComposedQuery(Class voClassType, String sql, Object[] queryParamValues) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // The SQL text takes the place of the query name in the QuerySpecification.
            QueryInstance queryInstance = createQueryInstance(voClassType, sql, queryParamValues);
            return dataMediator.findByComposedQuery(queryInstance);
        } catch (MediatorException ex) {
            // This path also prints the stack trace before wrapping. The other methods only wrap.
            ex.printStackTrace();
            throw new DAOException(ex);
        }
    }

    /**
     * Find paged collection by query.
     *
     * @param domainClass the domain class
     * @param queryname the queryname
     * @param queryParamValues the query param values
     * @return the paged collection
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findPagedCollectionByQuery(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public PagedCollection findPagedCollectionByQuery(Class domainClass, String queryname, Object[] queryParamValues)
            throws DAOException {
        // PagedCollection is a prototype bean, so each call pages on its own.
        PagedCollection collection = (PagedCollection) getBean("PagedCollection");
        collection.initialize(new QuerySpecification(domainClass, queryname), queryParamValues, PAGE_SIZE, 0);
        return collection;
    }

    /**
     * Find paged collection by composed query.
     *
     * @param domainClass the domain class
     * @param sql the sql
     * @param queryParamValues the query param values
     * @return the paged collection
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findPagedCollectionByComposedQuery(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public PagedCollection findPagedCollectionByComposedQuery(Class domainClass, String sql, Object[] queryParamValues)
            throws DAOException {
        // The SQL text takes the place of the query name, as in findByComposedQuery.
        return findPagedCollectionByQuery(domainClass, sql, queryParamValues);
    }

    /**
     * Execute sql.
     *
     * @param voClassType the domain class
     * @param queryname the queryname
     * @param queryParamValues the query param values
     * @return the int
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#executeSql(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public int executeSql(Class voClassType, String queryname, Object[] queryParamValues) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // The instance is built as in findByQuery, and the mediator's int result is returned
            // as is.
            QueryInstance queryInstance = createQueryInstance(voClassType, queryname, queryParamValues);
            return dataMediator.executeSql(queryInstance);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Execute composed sql.
     *
     * @param voClassType the domain class
     * @param sql the sql
     * @param queryParamValues the query param values
     * @return the int
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#executeComposedSql(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public int executeComposedSql(Class voClassType, String sql, Object[] queryParamValues) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // As in findByComposedQuery, the SQL string goes where a query name would go.
            QueryInstance queryInstance = createQueryInstance(voClassType, sql, queryParamValues);
            return dataMediator.executeComposedSql(queryInstance);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Creates the query instance.
     *
     * @param voClassType the domain class
     * @param queryname the queryname
     * @param queryParamValues the query param values
     * @return the query instance
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#createQueryInstance(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    public QueryInstance createQueryInstance(Class voClassType, String queryname, Object[] queryParamValues)
            throws DAOException {
        // This only builds objects, with no mediator or database access. The declared DAOException
        // is never thrown here.
        return new QueryInstance(new QuerySpecification(voClassType, queryname), queryParamValues);
    }

    /** (non-Javadoc)
     * Query Hibernate and Return the PagingInformation
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#loadData(java.lang.Class, java.lang.String, com.norlador.intelliplatform.base.dao.mediator.QueryConditions, int, int)
     */
    public Object[] loadData(Class voClassType, String sql, QueryConditions queryConditions, int pageNo, int pageSize)
            throws DAOException {
        try {
            // voClassType only selects the mediator and is not passed on. pageNo and pageSize go
            // through unchanged.
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            return dataMediator.loadData(sql, queryConditions, pageNo, pageSize);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /** (non-Javadoc)
     * Query Hibernate and Return a PagingInformation
     * 
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#findPagedDataByQueryName(java.lang.Class, java.lang.String, com.norlador.intelliplatform.base.dao.mediator.QueryInstance, com.norlador.intelliplatform.base.dao.mediator.QueryConditions, int, int)
     */
    public Object[] findPagedDataByQueryName(Class voClassType, String queryName, QueryInstance queryParams,
            QueryConditions paramConditions, int pageNo, int pageSize) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // The query name is qualified with the class name. For example, class com.a.User and
            // query byName give "com.a.User.byName". Note that the conditions are passed before
            // the query instance.
            return dataMediator.findPagedDataByQueryName(voClassType.getName() + "." + queryName, paramConditions,
                    queryParams, pageNo, pageSize);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * Query.
     *
     * @param voClassType the domain class
     * @param HQL the HQL
     * @param conditionNames the condition names
     * @param logicNames the logic names
     * @param conditionValues the condition values
     * @param offset the offset
     * @param pagesize the pagesize
     * @param needCount the need count
     * @param orderbyFields the orderby fields
     * @param orderbyLabel the orderby label
     * @param orderbyOrLabel the orderby or label
     * @return the object[]
     * @throws DAOException the DAO exception
     * @see com.norlador.intelliplatform.base.dao.bo.IQueryObject#query(java.lang.Class, java.lang.String, java.lang.String[], java.lang.String[], java.lang.Object[], int, int, boolean, java.lang.String, java.lang.String, java.lang.String)
     */
    public Object[] query(Class voClassType, String HQL, String[] conditionNames, String[] logicNames,
            Object[] conditionValues, int offset, int pagesize, boolean needCount, String orderbyFields,
            String orderbyLabel, String orderbyOrLabel) throws DAOException {
        try {
            IDefaultDataMediator dataMediator =
                    (IDefaultDataMediator) getBean(GetImplClassName.getMediatorImplClassName(voClassType));
            // voClassType only chooses the mediator. All other arguments go through in the same
            // order they were received.
            return dataMediator.query(HQL, conditionNames, logicNames, conditionValues, offset, pagesize, needCount,
                    orderbyFields, orderbyLabel, orderbyOrLabel);
        } catch (MediatorException ex) {
            throw new DAOException(ex);
        }
    }
}

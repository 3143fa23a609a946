/*
 * Routes create, read, update and delete calls to one of three data-access stacks: Hibernate
 * through HibernateTemplate, iBatis through SqlMapClientTemplate, or plain JDBC through
 * JdbcTemplate. Each template is built lazily from the injected SessionFactory, DataSource or
 * SqlMapClient, so those setters must run before the first getter call. initialize() then swaps
 * the injected SqlExecutor into the iBatis client, and paged iBatis finds switch that executor's
 * customized paging on. Hibernate statement-based updates and deletes return the affected row
 * count, most other writes return a fixed 1, and paged Hibernate finders return a two-element
 * array of list and count.
 */
package com.norlador.intelliplatform.base.dao.mediator.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.norlador.intelliplatform.base.common.tools.ReflectUtil;
import com.norlador.intelliplatform.base.dao.mediator.IMediator;
import com.norlador.intelliplatform.base.dao.orm.IBatisSqlExecutor;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 *  The impl class for mediator.
 * 
 */
public class DefaultMediatorImpl implements IMediator {
	/**
	 * Logs under the runtime class, so subclasses log under their own name.
	 */
	protected final Log logger=LogFactory.getLog(getClass());
	
	/**
	 * Each template captures its source at the moment it is first created, so calling a setter
	 * later does not change a template that already exists.
	 */
	private SessionFactory sessionFactory;
	private DataSource dataSource;
	private SqlMapClient sqlMapClient=null;
	
	/**
	 * Created once on first use by the matching getter and then reused for every later call.
	 */
	private SqlMapClientTemplate sqlMapClientTemplate=null;
	private HibernateTemplate hibernateTemplate = null;
	private JdbcTemplate jdbcTemplate = null;
	
	/**
	 * Optional replacement executor for iBatis; while it is null, initialize() changes nothing.
	 */
	private SqlExecutor sqlExecutor;
	
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public void setDataSource(DataSource ds){
		this.dataSource=ds;
	}
	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}
	/**
	 * Builds the template from whatever dataSource holds on the first call and caches it.
	 */
	public JdbcTemplate getJdbcTemplate() throws MediatorException {
		if (jdbcTemplate == null) {
			jdbcTemplate = new JdbcTemplate(dataSource);
		}
		return jdbcTemplate;
	}
	
	public HibernateTemplate getHibernateTemplate() throws MediatorException {

		if (hibernateTemplate == null) {
			hibernateTemplate = new HibernateTemplate(sessionFactory);
		}
		return hibernateTemplate;
	}
	public SqlMapClientTemplate getSqlMapClientTemplate()throws MediatorException {
		
		if(sqlMapClientTemplate == null) {
			sqlMapClientTemplate = new SqlMapClientTemplate(sqlMapClient);
		}
		return sqlMapClientTemplate;
	}
	
	/**
	 * Through DataSourceUtils this returns the connection bound to the current Spring transaction
	 * if there is one, or a new one otherwise. Any failure is wrapped in MediatorException, and
	 * the caller should hand the connection back through releaseConnection.
	 */
	public Connection getConnection() throws MediatorException{
		 Connection conn =null;
		try {
			conn = DataSourceUtils.getConnection(dataSource);
		} catch (Exception se) {
		 throw new MediatorException(se);
		}
		return conn;
	}
	
	/**
	 * A null connection is ignored. DataSourceUtils closes the connection only when it is not
	 * bound to a transaction on this data source.
	 */
	public void releaseConnection(Connection conn){
		if(conn!=null){
		DataSourceUtils.releaseConnection(conn, this.dataSource);
		}
	}
	
	
	public SqlExecutor getSqlExecutor() {
		return sqlExecutor;
	}
	public void setSqlExecutor(SqlExecutor sqlExecutor) {
		this.sqlExecutor = sqlExecutor;
	}
	/**
	 * Has an effect only when the executor is an IBatisSqlExecutor; a null executor or any other
	 * type is silently ignored.
	 */
	public void setEnableCustomizedPaged(boolean enableCustomizedPaged){
		if(sqlExecutor instanceof IBatisSqlExecutor) {
			((IBatisSqlExecutor)sqlExecutor).setEnableCustomizedPaged(enableCustomizedPaged);
		}
	}
	
	
	/**
	 * Must run after setSqlMapClient and setSqlExecutor. Only an ExtendedSqlMapClient exposes its
	 * delegate, so any other client type keeps its own executor.
	 */
	public void initialize() throws Exception {
		if(sqlExecutor != null) {
			SqlMapClient sqlMapClient = this.getSqlMapClientTemplate().getSqlMapClient();
			if(sqlMapClient instanceof ExtendedSqlMapClient) {
				SqlMapExecutorDelegate executorDelegate = ((ExtendedSqlMapClient) sqlMapClient).getDelegate();
				// replace the delegate's sqlExecutor field by reflection
				ReflectUtil.setFieldValue(executorDelegate, "sqlExecutor", SqlExecutor.class, sqlExecutor);
			}
		}
	}

	
	
	/**
	 * Runs composedSQL as native SQL, binding params to positions 0 to n-1 in array order; a null
	 * array binds nothing. The true flag asks HibernateTemplate to expose the native session to
	 * the callback, and the executeUpdate row count is returned.
	 */
	public int delete_Hibernate_ComposedQuery(final String composedSQL, final Object[] params) throws MediatorException {		
		int rs = 0;
		rs = ((Integer)(getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				SQLQuery sqlq=session.createSQLQuery(composedSQL);
				if(params !=null){
					int length = params.length;
					for (int i = 0; i < length; i++) sqlq.setParameter(i, params[i]);
				}
				return Integer.valueOf(sqlq.executeUpdate());
			}

		},true))).intValue();
		return rs;
	}
	
	/**
	 * The named query is looked up only to read its text, which is then compiled again with
	 * createQuery. The named query's text must therefore be valid HQL. Parameters are bound
	 * positionally and the affected row count is returned.
	 */
	public int delete_Hibernate_NamedQuery(final String queryID,
			final Object[] params) throws MediatorException {	
		int rs = 0;
		rs = ((Integer)(getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				Query queryCMd=session.getNamedQuery(queryID);
				String queryString=queryCMd.getQueryString();
				Query sqlq=session.createQuery(queryString);
				if(params !=null){
					int length = params.length;
					for (int i = 0; i < length; i++) sqlq.setParameter(i, params[i]);
				}
				return Integer.valueOf(sqlq.executeUpdate());
			}

		},true))).intValue();
		return rs;
	}
	
	/**
	 * Returns 0 whether or not a row was removed.
	 */
	public int delete_Hibernate_Object(ValueObject vo) throws MediatorException {
		getHibernateTemplate().delete(vo);
		return 0;
	}

	/**
	 * Only params[0] is passed as the iBatis parameter object and any further elements are
	 * ignored; a null or empty array passes null. The result is 1 regardless of how many rows the
	 * statement removed.
	 */
	public int delete_iBatis(String queryID, Object[] params) throws MediatorException {
		int rs = 0;
		if(params != null && params.length > 0)
			getSqlMapClientTemplate().delete(queryID, params[0]);
		else
			getSqlMapClientTemplate().delete(queryID, null);
		rs = 1;
		return rs;
	}

	/**
	 * All of params are bound positionally by JdbcTemplate; the update count is discarded and 1 is
	 * returned.
	 */
	public int delete_JDBC(String sql, Object[] params) throws MediatorException {
		int rs = 0;
		getJdbcTemplate().update(sql, params);
		rs = 1;
		return rs;
	}
	
	/**
	 * Fetches the entity through findByID_Hibernate_Get, which also refreshes it, and then deletes
	 * that instance.
	 */
	public int deleteByID_Hibernate_Object(Class cls, Serializable id) throws MediatorException {
		int rs = 0;
		getHibernateTemplate().delete(findByID_Hibernate_Get(cls, id));
		rs = 1;
		return rs;
	}
	
	
	/**
	 * Builds "hql + where + group by + order by + otherCause" from parallel arrays. For example,
	 * names {"name","age"}, operators {null,">"} and values {"x",5} give " where name= ? and age >
	 * ? ". When operators is non-null it must be at least as long as both propertyNames and
	 * values. An entry whose operator is isnull, isnotnull, isempty or isnotempty still needs a
	 * slot in values, and that slot is skipped during binding.
	 */
	public Object[] find_Hibernate_ComposedHQL(final String hql, final String[] propertyNames,
			final String[] operators, final Object[] values, final int offset, final int size,
			final boolean isTotalSize, final String orderBy, final String groupBy, final String otherCause) throws MediatorException {
		
		long l1 = System.currentTimeMillis();	
		
		
		Object o = getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException,  SQLException {
				
				Integer count = Integer.valueOf(0);
				Map map=new HashMap();
				String where="";
				Query query;
				// If propertyNames is given but values is null or empty, no where clause is built
				// at all and every condition is dropped.
				if(propertyNames!=null && propertyNames.length>0 && values!=null && values.length>0) {
					for (int i = 0; i <= propertyNames.length - 1; i++) {
						if("".equals(where)) {
							where=" where ";
						}else {
							where+="and ";
						}
										
						if(operators != null && "isnull".equalsIgnoreCase(operators[i])) {
							where+=propertyNames[i]+" is null ";
						}else if(operators != null && "isnotnull".equalsIgnoreCase(operators[i])){
							where+=propertyNames[i]+" is not null ";
						}else if(operators != null && "isempty".equalsIgnoreCase(operators[i])){
							where+=propertyNames[i]+" = '' ";
						}else if(operators != null && "isnotempty".equalsIgnoreCase(operators[i])){
							where+=propertyNames[i]+" <> '' ";
						}else{
							where+=propertyNames[i]+(operators!=null&&operators[i]!=null?(" "+operators[i]):"=")+" ? ";
						}						
					}
					
					String fullSql=hql+ where ;
					// The optional clauses are appended in a fixed order, and otherCause always
					// goes last as raw text.
					fullSql+=(groupBy!=null && !groupBy.trim().equals("")?" group by "+groupBy:"");
					fullSql+=(orderBy!=null && !orderBy.trim().equals("")?" order by "+orderBy:"");
					fullSql+=(otherCause!=null && !otherCause.trim().equals("")?" "+otherCause:"");		
					query = session.createQuery(fullSql);
					// value-less operators have no mark, so the marks are counted apart from i
					int mark = 0;
					for (int i = 0; i <= values.length - 1; i++) {
							if((operators != null && "isnull".equalsIgnoreCase(operators[i]))
												||(operators != null && "isnotnull".equalsIgnoreCase(operators[i]))
												||(operators != null && "isempty".equalsIgnoreCase(operators[i]))
												||(operators != null && "isnotempty".equalsIgnoreCase(operators[i]))	) {
										continue;
									}
							query.setParameter(mark++, values[i]);
					}
				}else {
					// With no conditions, where stays empty, so the query and the count share the
					// unfiltered hql.
					String fullSql=hql+ where ;
					fullSql+=(groupBy!=null && !groupBy.trim().equals("")?" group by "+groupBy:"");
					fullSql+=(orderBy!=null && !orderBy.trim().equals("")?" order by "+orderBy:"");
					fullSql+=(otherCause!=null && !otherCause.trim().equals("")?" "+otherCause:"");		
					query =session.createQuery(fullSql);
				}
				
				
				if (isTotalSize) {

					// The count reuses hql, where, group by and otherCause but leaves out orderBy.
					// Everything up to and including the first "from " is replaced, so "select u
					// from User u where name= ? " becomes "select count(*) from User u where name=
					// ? ".
					String countSql = hql+where;
					//'group by':组成SQl
					countSql+=(groupBy!=null && !groupBy.trim().equals("")?" group by "+groupBy:"");
					countSql+=(otherCause!=null && !otherCause.trim().equals("")?" "+otherCause:"");
					countSql = "select count(*) from "+ countSql.substring(countSql.toLowerCase().indexOf("from") + 5);
					int idx = 0;
					// Cuts at the last "order ", which can only come from otherCause here, because
					// an order by is not executed inside a count query.
					idx = countSql.toLowerCase().lastIndexOf("order ");					
					if (idx != -1) countSql = countSql.substring(0, idx);
					
					Query query2 = session.createQuery(countSql);
					// Binds the same values with the same skipping rule as the main query, so both
					// placeholder sequences stay aligned.
					if (values != null) {
						int mark = 0;
						for (int i = 0; i <= values.length - 1; i++) {
							if((operators != null && "isnull".equalsIgnoreCase(operators[i]))
									||(operators != null && "isnotnull".equalsIgnoreCase(operators[i]))
									||(operators != null && "isempty".equalsIgnoreCase(operators[i]))
									||(operators != null && "isnotempty".equalsIgnoreCase(operators[i]))	) {
								continue;
							}
							query2.setParameter(mark++, values[i]);
						}
					}
					logger.debug("countSql="+query2.getQueryString());
					if (groupBy != null && !groupBy.trim().equals("")) {
						// one count per group: the total is the number of groups
						count = Integer.valueOf(query2.list().size());
					} else if(query2.list()!=null && !query2.list().isEmpty()) {
						// Without group by, the single row holds the count, which is parsed
						// through its string form.
						count=Integer.valueOf(String.valueOf(query2.list().get(0)));
					}	
					
				}
				
				// Paging applies only when offset is at least 0 and size is above 0; otherwise
				// every row is returned. The count ignores paging and stays 0 when isTotalSize is
				// false.
				if (offset >= 0 && size > 0) {
					query.setFirstResult(offset);
					query.setMaxResults(size);
				}			
				logger.debug("fullSql="+query.getQueryString());
				map.put("list",query.list());  //列表 
				map.put("count", count); //数量
				return map;
			}
		});
		
		long l2 = System.currentTimeMillis();	
		logger.debug("Execute query time:" + (l2 - l1) + "ms"); 

		// The callback returns a map only as a carrier; its contents are unpacked into the array
		// [list, count].
		return new Object[]{((Map)o).get("list"),((Map)o).get("count")};
	}
	
	/**
	 * params bind positionally to both the page query and the count query.
	 */
	public Object[] find_Hibernate_NamedQuery(final String queryID,final Object[] params,final int offset,
			final int size, final boolean isTotalSize)
			throws MediatorException {

		return (Object[])getHibernateTemplate().execute(new HibernateCallback() {

					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						Query query = session.getNamedQuery(queryID);
						setQueryParameter(query, params);
						if (offset >= 0 && size > 0) {
							query.setFirstResult(offset);
							query.setMaxResults(size);
						}
						List result = query.list();
						Integer count = Integer.valueOf("0");
						// The count is computed only when the fetched page is non-empty. An offset
						// past the last page therefore reports a count of 0, not the real total.
						if (isTotalSize) {
							if (!result.isEmpty()) {
								String queryString = query.getQueryString();
								int idx = 0;
								// Strips from the last "order by" and then replaces everything
								// through the first "from " with "select count(*) from ".
								idx = queryString.toLowerCase().lastIndexOf("order by");
								if (idx != -1) queryString = queryString.substring(0, idx);
								String countQueryString = "select count(*) from "
										+ queryString.substring(queryString.toLowerCase().indexOf("from") + 5);

								// A named native SQL query is counted with native SQL, and any
								// other named query is counted as HQL.
								Query countQuery = query instanceof SQLQuery ? session.createSQLQuery(countQueryString)
										: session.createQuery(countQueryString);
								setQueryParameter(countQuery, params);
								count =Integer.valueOf(String.valueOf(countQuery.list().get(0)));
							}
						}
						return new Object[] {result,count};
					}

					private void setQueryParameter(Query query, Object[] params) {
						if (params != null) {
							for (int i = 0; i < params.length; i++) {
								query.setParameter(i, params[i]);
							}
						}
					}
				});
	}

	/**
	 * Switches customized paging on for the shared executor before every call through this method,
	 * and the flag is left set afterwards. The unpaged overload also passes through here, using
	 * SqlExecutor's no-skip and no-maximum values.
	 */
	public List find_iBatis(String queryName, Object para,int offset,int size) throws MediatorException{
		setEnableCustomizedPaged(true);
		return this.getSqlMapClientTemplate().queryForList(queryName, para, offset, size);
	}

	public List find_iBatis(String queryName, Object para) throws MediatorException{
		return find_iBatis(queryName, para, SqlExecutor.NO_SKIPPED_RESULTS, SqlExecutor.NO_MAXIMUM_RESULTS);	
	}
	
	public List findAll_Hibernate_ComposedHQL(String composedHQL) throws MediatorException {

		return getHibernateTemplate().find(composedHQL);
	}

	public List findAll_Hibernate_NamedQuery(String queryID) throws MediatorException {
		
		return getHibernateTemplate().findByNamedQuery(queryID);
	}

	public List findAll_Hibernate_Object(Class cls) throws MediatorException {

		return getHibernateTemplate().loadAll(cls);
	}

	public List findAll_iBatis(String queryID) throws MediatorException {

		return getSqlMapClientTemplate().queryForList(queryID);
	}

	public List findAll_JDBC(String sql) throws MediatorException {

	return getJdbcTemplate().queryForList(sql);
	}

	/**
	 * id is bound as the single positional parameter. Only the first row is used, and it is then
	 * refreshed from the database through the SessionFactory's current session, which must be
	 * available.
	 */
	public ValueObject findByID_Hibernate_ComposedHQL(final String composedHQL,
			final Serializable id) throws MediatorException {

		List list = getHibernateTemplate().find(composedHQL, id);
		Iterator it = list.iterator();
		ValueObject vo = null;
		if (it.hasNext()) {
			vo = (ValueObject) it.next();
		}
		if (vo != null) {
			this.getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(vo);
	 }
		return vo;
	}

	/**
	 * Returns null when no row has the id; otherwise the entity is re-read from the database
	 * through the current session.
	 */
	public ValueObject findByID_Hibernate_Get(final Class cls, final Serializable id)
			throws MediatorException {
		ValueObject vo = null;
		vo = (ValueObject) getHibernateTemplate().get(cls, id);
		if (vo != null) {			
			this.getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(vo); 
		}
		return vo;
	}
	
	/**
	 * load may return an instance or proxy without checking that the row exists, so the refresh is
	 * the step that reads the row from the database.
	 */
	public ValueObject findByID_Hibernate_Load(final Class cls, final Serializable id)
	throws MediatorException {
		ValueObject vo = null;
		vo = (ValueObject) getHibernateTemplate().load(cls, id);
		
		if (vo != null) {			
			this.getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(vo);  
		}
		return vo;
	}

	/**
	 * Works like findByID_Hibernate_ComposedHQL, but takes the query text from a named query.
	 */
	public ValueObject findByID_Hibernate_NamedQuery(String queryID,
			final Serializable id) throws MediatorException {
		
		List list = getHibernateTemplate().findByNamedQuery(queryID, id);
		Iterator it = list.iterator();
		ValueObject vo = null;
		if (it.hasNext()) {
			vo = (ValueObject) it.next();
		}
		
		
		if (vo != null) {			
		 this.getHibernateTemplate().getSessionFactory().
		  getCurrentSession().
		  refresh(vo); 
	 }
		
		
		return vo;
	}

	public ValueObject findByID_iBatis(String queryID, final Serializable id)
			throws MediatorException {
		
		// The id is the iBatis parameter object, and the single result is cast to ValueObject.
		return (ValueObject)getSqlMapClientTemplate().queryForObject(queryID, id);
	}

	/**
	 * Accepts any native SQL statement, not only inserts, and returns the executeUpdate row count.
	 */
	public int save_Hibernate_ComposedQuery(final String composedSQL,
			final Object[] params) throws MediatorException {
		int rs=0;
		rs = ((Integer)(getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				SQLQuery sqlq=session.createSQLQuery(composedSQL);
				if(params !=null){
					int length = params.length;
					for (int i = 0; i < length; i++) sqlq.setParameter(i, params[i]);
				}
				return Integer.valueOf(sqlq.executeUpdate());
			}

		},true))).intValue();
		return rs;
	}

	/**
	 * The identifier that save returns is discarded; 1 is returned instead.
	 */
	public int save_Hibernate_Object(ValueObject vo) throws MediatorException {
		int rs=0;
		
		getHibernateTemplate().save(vo);
		rs=1;
		return rs;
	}

	/**
	 * Only params[0] is passed as the iBatis parameter object, null when the array is null or
	 * empty, and 1 is returned regardless of outcome.
	 */
	public int save_iBatis(String queryID, Object[] params)
			throws MediatorException {
			int rs=0;
		if (params != null && params.length != 0) {
			getSqlMapClientTemplate().insert(queryID, params[0]);
		}else{
			getSqlMapClientTemplate().insert(queryID, null);
		}
		rs=1;
		return rs;
	}

	public int save_JDBC(String sql, Object[] params) throws MediatorException {
		int rs=0;
		getJdbcTemplate().update(sql, params);
		rs=1;
		return rs;
	}

	/**
	 * Same native SQL path as the composed delete and save methods, returning the affected row
	 * count.
	 */
	public int update_Hibernate_ComposedQuery(final String composedSQL,
			final Object[] params) throws MediatorException {
		int rs = 0;

		rs = ((Integer)(getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				SQLQuery sqlq=session.createSQLQuery(composedSQL);
				if(params !=null){
					int length = params.length;
					for (int i = 0; i < length; i++) sqlq.setParameter(i, params[i]);
				}				
				return Integer.valueOf(sqlq.executeUpdate());
			}

		},true))).intValue();
		return rs;
	}

	/**
	 * The named query's text is compiled again as HQL before binding, so it must be HQL.
	 */
	public int update_Hibernate_NamedQuery(final String queryID,
			final Object[] params) throws MediatorException {

		int rs = 0;
		rs = ((Integer)(getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				Query queryCMd=session.getNamedQuery(queryID);
				String queryString=queryCMd.getQueryString();
				Query sqlq=session.createQuery(queryString);
				if(params !=null){
					int length = params.length;
					for (int i = 0; i < length; i++) sqlq.setParameter(i, params[i]);
				}
				return Integer.valueOf(sqlq.executeUpdate());
			}

		},true))).intValue();
		return rs;
	}

	public int update_Hibernate_Object(ValueObject vo)
			throws MediatorException {
		int rs = 0;
		getHibernateTemplate().update(vo);
		rs = 1;
		return rs;
	}
	
	/**
	 * merge copies vo's state onto a persistent instance and returns that instance. update is then
	 * called on the returned instance, and the caller's own reference stays unchanged.
	 */
	public int merge_Hibernate_Object(ValueObject vo)
	throws MediatorException {
		int rs = 0;
		vo=(ValueObject)getHibernateTemplate().merge(vo);
		getHibernateTemplate().update(vo);
		rs = 1;
		return rs;
	}

	/**
	 * Only params[0] is passed as the iBatis parameter object; 1 is returned regardless of how
	 * many rows changed.
	 */
	public int update_iBatis(String queryID, Object[] params)
			throws MediatorException {
		int rs = 0;
		if (params != null && params.length > 0) {
			getSqlMapClientTemplate().update(queryID, params[0]);
		}else{
			getSqlMapClientTemplate().update(queryID, null);
		}		
		rs = 1;
		return rs;
	}

	/**
	 * All of params are bound positionally, and 1 is returned in place of the JDBC update count.
	 */
	public int update_JDBC(String sql, Object[] params)
			throws MediatorException {
		int rs = 0;
		getJdbcTemplate().update(sql, params);		
		rs = 1;
		return rs;
	}
}

/*
 * Implements the data mediator's persistence operations on Hibernate through a Spring
 * HibernateTemplate that is built lazily from the injected session factory. Save, update, delete
 * and id lookups go straight to the template, and id lookups then refresh the loaded object from
 * the database. Queries come in three kinds. Named queries are resolved as "<domain class
 * name>.<query name>". Composed queries pass raw SQL as the query name, and their question marks
 * are counted against the parameters first. Condition queries build HQL from a base statement plus
 * property, operator and value lists, bind the statement's own parameters before the condition
 * values, and can also return a total count. setSessionFactory has to run before the first
 * template use, because the template keeps the factory it was built with.
 */
package com.norlador.intelliplatform.base.dao.mediator.impl;

import com.norlador.intelliplatform.base.common.tools.StringUtil;
import com.norlador.intelliplatform.base.dao.mediator.IDefaultDataMediator;
import com.norlador.intelliplatform.base.dao.mediator.QueryConditions;
import com.norlador.intelliplatform.base.dao.mediator.QueryInstance;
import com.norlador.intelliplatform.base.exception.MediatorException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLExceptionTranslator;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 对持久层CRUD的具体实现，
 * 默认采用hibernate方式实现此类接口的方法，当然，也可用其他的方法来实现
 */

public class HibernateMediatorImpl implements IDefaultDataMediator {
	/**
	 * Logs under the runtime class, so a subclass logs under its own name.
	 */
	protected final Log logger = LogFactory.getLog(getClass());
	/**
	 * Created on the first getHibernateTemplate call and reused for every later call.
	 */
	private HibernateTemplate hibernateTemplate;

    /**
     * Read only when the template is first built; getSession reaches the factory through the
     * template, not through this field.
     */
    private SessionFactory sessionFactory;

    /** spring bean id */
    @Override
	public String getBeanID(){
       // Fixed id under which this mediator is registered as a Spring bean.
       return "HibernateMediator";
    }

    /**
     * Must be called before any data method, since the first getHibernateTemplate call captures
     * whatever factory is set at that moment.
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public HibernateTemplate getHibernateTemplate() {
        // Lazy creation: the template and its exception translator are set up once, and the same
        // instance is returned afterwards.
        if(hibernateTemplate==null)
		{
			hibernateTemplate = new HibernateTemplate(sessionFactory);
            // Replaces Spring's JDBC error translation: every SQLException becomes an anonymous
            // DataAccessException whose message is the SQL text, and the SQLException itself is
            // not passed on as its cause.
            hibernateTemplate.setJdbcExceptionTranslator(new SQLExceptionTranslator() {
                    public DataAccessException
                            translate(String task, String sql, SQLException ex) {
                            return new DataAccessException(sql){};
                    }
            });
		}

        return hibernateTemplate;
    }

    @Override
	public Object beginTransaction() throws MediatorException {
		// Opens nothing and returns null, so callers get no transaction handle from this
		// implementation.
		return null;
    }



    @Override
	public int delete(ValueObject value) throws MediatorException {

        int rs = 0;
        try {
			// Returns 1 on success; any Throwable from the template, Errors included, is wrapped
			// in a MediatorException carrying E_BASE_0024, so the method returns 1 or throws.
			getHibernateTemplate().delete(value);
			rs= 1;
		} catch (final Throwable ex) {
			rs = 0;
			SysMessage msg = new SysMessage("E_BASE_0024");
			throw new MediatorException(msg,ex);
		}
        return rs;

    }

    @Override
    public int executeComposedSql(final QueryInstance queryinstance)
            throws MediatorException {

        // For a composed statement the query name field holds the raw SQL text itself, not the
        // name of a mapped query.
        final String querySql=queryinstance.getQuerySpecification().getQueryName();
        final Object[] paras=queryinstance.getparas();

        //对查询语句进行检查，查看参数个数是否匹配
        int count1 = 0;
        if(querySql!=null){
            // Counts '?' placeholders. The '@' padding keeps a leading or trailing '?' from being
            // lost, because String.split drops trailing empty pieces. For example, "a=? and b=?"
            // padded splits into 3 pieces, giving 2, while unpadded it splits into 2 pieces and
            // would give 1.
            count1 = ("@"+querySql+"@").split("\\?").length - 1;
        }
        // Placeholders with no parameters, or a count that differs from the parameter array
        // length, both fail with E_BASE_0028 before any database work.
        if(paras==null&&count1>0){
                SysMessage msg = new SysMessage("E_BASE_0028");
                throw new MediatorException(msg);
        }
        if(paras!=null && count1!=paras.length){
                SysMessage msg = new SysMessage("E_BASE_0028");
                throw new MediatorException(msg);
        }
       // The true flag exposes the native Session to the callback; executeUpdate's int comes back
       // boxed as Integer and is unboxed by the cast.
       return (Integer)getHibernateTemplate().execute(
                        new HibernateCallback(){
                                public Object doInHibernate(Session session)
                                                throws HibernateException
                                {

                                        // Native SQL, not HQL, so table and column names are used
                                        // as written.
                                        SQLQuery sqlq = session.createSQLQuery(querySql);
                                        if(paras != null)
                                        {
                                            int length = paras.length;
                                            for (int i = 0; i < length; i++) {
                                                    // Hibernate positional parameters are 0-based, so
                                                    // paras[i] fills the (i+1)-th '?' in the text.
                                                    sqlq.setParameter(i,paras[i]);
                                            }
                                        }
                                        return sqlq.executeUpdate();
                                }
                        },true);

    }

    @Override
    public int executeSql(final QueryInstance queryinstance)
                    throws MediatorException {

		// Takes the text of a named query and re-creates it as an HQL query with createQuery
		// before running it as an update; no placeholder count check is done here.
		return (Integer)getHibernateTemplate().execute(new HibernateCallback(){
		public Object doInHibernate(Session session)
				throws HibernateException


		{
				String className=queryinstance.getQuerySpecification().getDomainClass().getName();
				String queryName=queryinstance.getQuerySpecification().getQueryName();
				Object[] paras=queryinstance.getparas();
				// The named-query key is the domain class's fully qualified name, a dot, then the
				// query name, e.g. com.x.User plus "purge" gives "com.x.User.purge".
				Query query = session.getNamedQuery(className+"."+queryName);

				String queryString = query.getQueryString();
				Query sqlq = session.createQuery(queryString);
				// A null parameter array binds nothing, so the statement runs as written.
				int length = paras == null ? 0 : paras.length;
				for (int i = 0; i < length; i++) {
						sqlq.setParameter(i,paras[i]);
				}
			// Returns the number of rows the update or delete affected.
			return sqlq.executeUpdate();


		}

		},true);

    }

    @SuppressWarnings("unchecked")
	@Override
    public List findByComposedQuery(final QueryInstance queryinstance)
            throws MediatorException {

        // Same placeholder check as executeComposedSql; the only difference is that rows come back
        // as mapped entities.
        final String querySql=queryinstance.getQuerySpecification().getQueryName();
        final Class cls=queryinstance.getQuerySpecification().getDomainClass();
        final Object[] paras=queryinstance.getparas();

        //对查询语句进行检查，查看参数个数是否匹配
        int count1 = 0;
        if(querySql!=null){
                count1 = ("@"+querySql+"@").split("\\?").length - 1;
        }
        if(paras==null&&count1>0){
                        SysMessage msg = new SysMessage("E_BASE_0028");
                        throw new MediatorException(msg);
        }
        if(paras!=null && count1!=paras.length){
                        SysMessage msg = new SysMessage("E_BASE_0028");
                        throw new MediatorException(msg);
        }


        return (List)getHibernateTemplate().execute(
                        new HibernateCallback(){
                                public Object doInHibernate(Session session)
                                                throws HibernateException
                                {

                                        SQLQuery sqlq = session.createSQLQuery(querySql);
                                        if(paras != null)
                                        {
                                            int length = paras.length;
                                            for (int i = 0; i < length; i++) {
                                                    sqlq.setParameter(i,paras[i]);
                                            }
                                        }

                                        // addEntity maps each result row to an instance of the
                                        // domain class, so the SQL has to select the columns that
                                        // class's mapping expects.
                                        return sqlq.addEntity(cls).list();
                                }
                        },true);


    }

    @Override
    public Object findByObjectId(@SuppressWarnings("unchecked") Class domainclass, Long objectid)
        throws MediatorException {

        Object ret = null;

        // get returns null when no row has this id; otherwise refresh re-reads the row through the
        // factory's current session, replacing any state already cached for that object.
        ret = getHibernateTemplate().get(domainclass,objectid);
        if (ret != null) {
            getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(ret);
        }

        return ret;

    }

    @Override
	public Object findById(@SuppressWarnings("unchecked") Class domainclass, Serializable serializable) 
	    throws MediatorException {
        Object ret = null;
        // Same as findByObjectId, but for identifiers of any Serializable type.
        ret = getHibernateTemplate().get(domainclass,serializable);
        if (ret != null) {
            getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(ret);
        }
        return ret;
	}

    //采用hibernate的懒加载，在方法中指定加载对象中的哪些属性（关联对象），其
    //它的属性不加载；如果objs为null或objs.length<1，表示不做额外的配置，与原有hibernate保持一致
    @Override
    public Object findByObjectId(@SuppressWarnings("unchecked") final Class domainclass, final Long objectid,final Object[] objs)
        throws MediatorException {

		
        // With no associations requested, this falls back to the plain id lookup with its normal
        // fetching.
        if(objs == null || objs.length < 1)
			return findByObjectId(domainclass,objectid);

        Object ret = null;
		ret = getHibernateTemplate().execute(
                        new HibernateCallback(){
                            public Object doInHibernate(Session session)
                                throws HibernateException, SQLException

                            {
                                Criteria cri = session.createCriteria(domainclass);
                                int ilen = objs.length;
                                for (int i = 0; i < ilen; i++) {
                                    // Each entry's toString is taken as an association path and
                                    // fetched with an outer join in the same select, instead of
                                    // being loaded later.
                                    cri.setFetchMode(objs[i].toString(),FetchMode.JOIN);
                                }

                                // idEq matches the identifier property; uniqueResult gives null
                                // when no row matches.
                                return cri.add(Restrictions.idEq(objectid)).uniqueResult();
                            }
                        });

		// The join-fetched object is refreshed the same way as in the plain lookup.
		if (ret != null) {
			getHibernateTemplate().getSessionFactory().getCurrentSession().refresh(ret);
		}
		return ret;
    }

    @SuppressWarnings("unchecked")
	@Override
	public List findByQuery(QueryInstance queryinstance) throws MediatorException {
        String className=queryinstance.getQuerySpecification().getDomainClass().getName();
        String queryName=queryinstance.getQuerySpecification().getQueryName();
        Object[] paras=queryinstance.getparas();
        // Parameters bind positionally to the named query; a count mismatch surfaces as a
        // Hibernate error from the template, not as E_BASE_0028.
        return getHibernateTemplate().findByNamedQuery(className+"."+queryName,paras);
    }
    @SuppressWarnings("unchecked")
	@Override
	public List findByQuery(final QueryInstance queryinstance, final int offset, final int size) throws MediatorException {
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException {
				// Goes through createQuery, so the query name may be either raw SQL or the name of
				// a mapped query; no placeholder count check is made.
				return page(createQuery(session, queryinstance), offset, size).list();
			}
		}, true);
    }


    @SuppressWarnings("unchecked")
	@Override
	public List getCurrentPage(final QueryInstance queryinstance, final int offset, final int pagesize, final int[] othervalues)
            throws MediatorException {
		// othervalues[0] carries the size of the whole collection; -1 asks for it to be counted.
		return (List) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException {
				// The count is taken by fetching the whole unpaged result and taking its size, so
				// a full query runs once before the page query. The array must have at least one
				// element, and any value other than -1 is left unchanged.
				if (othervalues[0] == -1) {
					othervalues[0] = createQuery(session, queryinstance).list().size();
				}
				// A fresh query is built for the page, so the counting run does not affect its
				// first-result and max-results settings.
				return page(createQuery(session, queryinstance), offset, pagesize).list();
			}
		}, true);
    }

	/**
	 * The query of a query instance with its parameters bound: a query name holding a blank is the
	 * SQL text of a composed query (run as findByComposedQuery runs it), any other name a named query
	 * of the domain class.
	 */
	private Query createQuery(Session session, QueryInstance queryinstance) {
		Class cls = queryinstance.getQuerySpecification().getDomainClass();
		String queryName = queryinstance.getQuerySpecification().getQueryName();
		// The trimmed name must contain a space after its first character to count as SQL. For
		// example, "select * from T" runs as native SQL mapped to the domain class, while
		// "findAll" becomes the named query "<class>.findAll". A null query name fails at trim.
		Query query = queryName.trim().indexOf(' ') > 0 ? session.createSQLQuery(queryName).addEntity(cls)
				: session.getNamedQuery(cls.getName() + "." + queryName);
		Object[] paras = queryinstance.getparas();
		// Parameters fill positions 0 onward in order; a null array binds nothing.
		for (int i = 0; paras != null && i < paras.length; i++) {
			query.setParameter(i, paras[i]);
		}
		return query;
	}

	/**
	 * Limits a query to size rows from offset (0 is the first row); size 0 or less means no limit.
	 */
	private static Query page(Query query, int offset, int size) {
		// For example, offset 20 with size 10 returns rows 21 through 30.
		query.setFirstResult(offset);
		if (size > 0) {
			query.setMaxResults(size);
		}
		return query;
	}

    @Override
    public Long save(ValueObject value) throws MediatorException {

        Long id = null;
        // Every new record has its record state set to 0 before it is inserted.
        value.setRecordState(0L);
        Serializable serial = getHibernateTemplate().save(value);

        // Only a Long generated identifier is returned; an identifier of any other type gives null
        // even though the save succeeded.
        if(serial instanceof Long)
                id = (Long)serial;

        return id;
    }

    @Override
    public Long update(ValueObject value) throws MediatorException {


        Long id = null;
        getHibernateTemplate().update(value);
        // Returns 0 after any successful update, not the entity's identifier; exceptions from the
        // template propagate as thrown.
        id = 0L;

		return id;
    }

    /**
	 * 校验hql语句中的问号数量
	 * 
	 */
	private boolean check(String sql, int count) {
		
		int count1 = 0;
        if(sql!=null){
                // Same padded '?' count as in executeComposedSql; returns true only when it equals
                // the given count.
                count1 = ("@"+sql+"@").split("\\?").length - 1;
        }
        
    	if(count1 == count) {
    		return true;
    	}
    	return false;
	}
	
    /**
	 * 按HQL分页查询
	 * 
	 * @param sql
	 *            待执行的HQL语句
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页显示行数
	 * @return 当前页数据和总数据量 Object[0] 是结果集 Object[1] 是总数据量
	 * @throws MediatorException
	 */
    @Override
	public Object[] loadData(final String sql,QueryConditions queryConditions, int pageNo,int pageSize)  throws MediatorException {
    	String[] propertyNames = null;
    	String[] operators = null;
    	Object[] values = null;
    	
    	// Conditions are taken only when the object's text form is non-blank; an empty value list
    	// becomes null, and with null values the query adds no conditions at all.
    	if (queryConditions != null && queryConditions.toString().trim().length() > 0) {
    		propertyNames = StringUtil.listToStrArray(queryConditions.getPropertyNames());
    		operators = StringUtil.listToStrArray(queryConditions.getOperators());
    		List valuesList = queryConditions.getValues();
    		values = (valuesList == null || valuesList.size() == 0)? null:valuesList.toArray();
    	}
    	// For example, page 3 with 10 rows per page gives offset 20. Page 1 gives 0, and page 0
    	// gives -10, which query ignores because it sets the first result only for a positive
    	// offset.
    	final int offset = (pageNo-1)*pageSize;
    	return query(sql,propertyNames,operators,values,offset,pageSize, true , null, null, null);
	}

	/**
	 * 按Hibernate查询
	 * @param hql
	 *            待执行的HQL语句
	 * @param offset
	 *            查询的起始位置，0表示从头开始
	 * @param size
	 *            查询的长度或最大结果数，小于等于0表示无限制
	 * @param isTotalSize
	 *            是否返回总数据量
	 * @return 首位存放查询结果集，次位存放总数据量
	 * @throws MediatorException
	 */
    @Override
	public Object[] query(final String hql,final String[] propertyNames,final String[] operators,final Object[] values,
    		      final int offset, final int size,
				      final boolean isTotalSize,
					  final String orderBy, final String groupBy, final String otherCause) throws MediatorException {
		// The public form has no parameters for the statement's own '?' marks, so any condition
		// values start at position 0.
		return query(hql, null, propertyNames, operators, values, offset, size, isTotalSize, orderBy, groupBy, otherCause);
	}

	/**
	 * 同上，paras为查询语句自身问号的参数值，先于条件的值设置
	 */
	private Object[] query(final String hql,final Object[] paras,final String[] propertyNames,final String[] operators,final Object[] values,
    		      final int offset, final int size,
				      final boolean isTotalSize,
					  final String orderBy, final String groupBy, final String otherCause) throws MediatorException {
    	
    	long time1 = System.currentTimeMillis();

    	
    	// A null or blank statement fails with E_BASE_0030 before any session work.
    	if(hql == null || hql.trim().equals("")) {
    		SysMessage msg = new SysMessage("E_BASE_0030");
        	logger.error(msg.getMsgInfo());
            throw new MediatorException(msg);
    	}
    	//校验属性个数和值个数的匹配性
    	if (propertyNames != null && propertyNames.length > 0 && values != null && values.length > 0) {
    		// Checks run only when both property names and values are non-empty. Names and values
    		// must have equal lengths, and operators, when given, must match the names; otherwise
    		// E_BASE_0028 is thrown.
    		if (propertyNames.length != values.length) {
    			SysMessage msg = new SysMessage("E_BASE_0028");
    			logger.error(msg.getMsgInfo());
    			throw new MediatorException(msg);
    		}
    		//校验运算个数和值个数的匹配性,如果运算个数不等于0检查属性个数是否等于操作符个数
    		if(operators != null && (propertyNames.length != operators.length) ){
    			SysMessage msg = new SysMessage("E_BASE_0028");
    			logger.error(msg.getMsgInfo());
    			throw new MediatorException(msg);
    		}
    	}
    	
        //返回数据
    	@SuppressWarnings("unchecked")
		Map map = (Map)getHibernateTemplate().execute(
                        new HibernateCallback(){
                                public Object doInHibernate(Session session)
                                                throws HibernateException, SQLException
                                {
                                	Integer count = 0;

                                	Map map = new HashMap();
                                	
                                	boolean hasCondition = false;
                                	String sWhere = " where ";
                                	//添加附加条件的sql语句
                                	String hql2 = "";
                                	StringBuffer buffer = new StringBuffer("");
                                	String fullSql;
                                	Query query;
                                	if(propertyNames != null && propertyNames.length > 0 && values != null && values.length > 0) {
                                		
                                		// If the base statement already contains " where " (in any
                                		// case, with spaces around it), the conditions are joined
                                		// with " and "; otherwise a where clause is opened.
                                		if(hql.toLowerCase().indexOf(" where ") >= 0){
                                			hql2 = " and ";
                                		}else{
                                			hql2 = " where ";
                                		}
                                		hql2 = hql + hql2;
                                		
                                		for(int i = 0;i <= propertyNames.length-1;i++){
                                			//非空值如果是第一次则不需要and，否则加上and
                                            if(i == 0) {
                                            }else{
                                            	buffer.append("and ");
                                            }
                                            //按属性操作符没有空置时则不需要写值
                                            if(operators != null && "isnull".equalsIgnoreCase(operators[i])){
                                            	// The four value-free operators build tests without
                                            	// a placeholder, but they still occupy a slot in the
                                            	// values array so that indexes stay aligned.
                                            	buffer.append(propertyNames[i] + " is null ");
                                            }else if(operators != null && "isnotnull".equalsIgnoreCase(operators[i])){
                                            	buffer.append(propertyNames[i] + " is not null ");
                                            }else if(operators != null && "isempty".equalsIgnoreCase(operators[i])){
                                            	buffer.append(propertyNames[i] + " = '' ");
                                            }else if(operators != null && "isnotempty".equalsIgnoreCase(operators[i])){
                                            	buffer.append(propertyNames[i] + " <> '' ");
                                            }else{
                                            	// For example, names [name, age] with operators
                                            	// [like, >=] build "name like ? and age >= ? "; with
                                            	// no operators at all, the same names build "name=?
                                            	// and age=? ".
                                            	buffer.append(propertyNames[i]+(operators==null||operators[i]==null?"=":" "+operators[i])+" ? ");
                                            }
                                		}
                                		
                                		// The clauses are appended in this order: conditions, then
                                		// group by, then order by, then the extra text added
                                		// verbatim after a space.
                                		fullSql = hql2 + buffer.toString();
                                		//如果second pass条件不为空则添加条件分组
            							fullSql += ((groupBy == null || groupBy
            									.trim().equals("")) ? ""
            									: " group by " + groupBy);
            							//如果second pass条件不为空则添加排序
            							fullSql += ((orderBy == null || orderBy.trim()
            									.equals("")) ? "" : " order by "
            									+ orderBy);
            							//如果附加条件不为空则添加附加条件
            							fullSql += ((otherCause == null || otherCause
            									.trim().equals("")) ? ""
            									: (" " + otherCause));
                                		
                                		//查询语句自身的参数个数减去跳过的无值条件个数，用于修正参数位置
                            			int k = paras == null ? 0 : paras.length;
                            			//如果查询参数不为空，则设置查询参数
                                		query=session.createQuery(fullSql);

                                		for(int i = 0;i <= values.length-1;i++) {
                                			if((operators == null || !"isnull".equalsIgnoreCase(operators[i])) 
                                			  && (operators == null || !"isnotnull".equalsIgnoreCase(operators[i]))
                                			  && (operators == null || !"isempty".equalsIgnoreCase(operators[i]))
                                			  && (operators == null || !"isnotempty".equalsIgnoreCase(operators[i]))){
                                				// Condition values follow the statement's own
                                				// parameters, and each value-free condition moves
                                				// later values back one slot. For example, one own
                                				// parameter with operators [=, isnull, >] binds the
                                				// first value at position 1, skips the second, and
                                				// binds the third at position 2.
                                				query.setParameter(i+k,values[i]);//设置主查询参数
                                			}else{
                                				k--;
                                			}
                                		}

                                	}else{
                                		// Without conditions hql2 and the buffer are empty, so the
                                		// statement runs as given, plus any group by, order by or
                                		// extra text.
                                		hql2 = hql + hql2;
                                		fullSql = hql2 + buffer.toString();
                                		//如果second pass条件不为空则添加条件分组
            							fullSql += ((groupBy == null || groupBy
            									.trim().equals("")) ? ""
            									: " group by " + groupBy);
            							//如果second pass条件不为空则添加排序
            							fullSql += ((orderBy == null || orderBy.trim()
            									.equals("")) ? "" : " order by "
            									+ orderBy);
            							//如果附加条件不为空则添加附加条件
            							fullSql += ((otherCause == null || otherCause
            									.trim().equals("")) ? ""
            									: (" " + otherCause));
                                		query=session.createQuery(fullSql);

                                	}
                                	//设置查询语句自身的参数
                                	for(int i = 0;paras != null && i < paras.length;i++) query.setParameter(i,paras[i]);

                                	if (isTotalSize) {
                                		// The count statement leaves out order by but keeps group
                                		// by and the extra text, so it covers the same rows as the
                                		// page query.
                                		String countSql = hql2 + buffer.toString();
                                		//如果二次排序条件不为空则添加条件分组
                            			countSql += ((groupBy == null || groupBy
                            					.trim().equals("")) ? ""
                            					: " group by " + groupBy);
                            			//如果附加条件不为空则添加附加条件
                            			countSql += ((otherCause == null || otherCause
                            					.trim().equals("")) ? ""
                            					: (" " + otherCause));
                            			
                            			//查询语句自身的参数个数减去跳过的无值条件个数，用于修正参数位置
                            			int k = paras == null ? 0 : paras.length;
                                		//去除所有目标字段
                                		int index = countSql.toLowerCase().indexOf("from ");
                                		// Everything up to and including the first "from " is
                                		// replaced, e.g. "select u.name from User u where u.age >
                                		// ?" becomes "select count(*) from User u where u.age >
                                		// ?".
                                		countSql = "select count(*) from "
										+ countSql.substring(index + 5);
                                		Query query2=session.createQuery(countSql);
                                		// The count query is bound exactly like the main query:
                                		// own parameters first, then condition values with
                                		// value-free conditions skipped.
                                		for(int i = 0;paras != null && i < paras.length;i++) query2.setParameter(i,paras[i]);
                                		//查询总数量
                                		if(values != null){
                                			for(int i = 0;i <= values.length-1;i++) {
                                    			if((operators == null || !"isnull".equalsIgnoreCase(operators[i])) 
                                    			  && (operators == null || !"isnotnull".equalsIgnoreCase(operators[i]))
                                    			  && (operators == null || !"isempty".equalsIgnoreCase(operators[i]))
                                    			  && (operators == null || !"isnotempty".equalsIgnoreCase(operators[i]))){
                                    				query2.setParameter(i+k,values[i]);//设置主查询参数
                                    			}else{
                                    				k--;
                                    			}
                                    		}
                                		
                                		}
                                		List counts = query2.list();
                                		//有分组时每组一个数量，总数量为组数
										count = (groupBy == null || groupBy.trim().equals("")) ? new Integer(String.valueOf(counts
												.get(0))) : new Integer(counts.size());

                                	}

                                	//查询当前页数据
                                	if(offset>0){
                                		// The first result is set only for a positive offset, and
                                		// the row limit only for a positive size, so size 0 or
                                		// less returns every remaining row.
                                		query.setFirstResult(offset);
                                	}
                                	if(size > 0){
                                		query.setMaxResults(size);
                                	}

                                	// The map carries the two results out of the callback; the
                                	// count stays 0 when no total was requested.
                                	map.put("list", query.list());
                                	map.put("count", count);

                                	

                                	if(values != null && values.length > 0) {
                                    	// The debug line appends the values in parentheses after
                                    	// the statement, e.g. "(a,null,c,)"; the same map is
                                    	// returned either way.
                                    	StringBuffer strBuf = new StringBuffer("(");
                                		for(int i = 0;i < values.length;i++) {
                                    		strBuf.append(String.valueOf(values[i])).append(",");
                                    	}
                                		strBuf.append(")");
                                		String par = strBuf.toString();
                                		logger.debug("拼凑后的查询语句: " + fullSql + par);
                                		return map;
                    				}else{
                    					return map;
                    				}
                                }
                        });


    	long time2 = System.currentTimeMillis();
    	logger.debug("Execute query time:" + (time2-time1) + "ms");
    	
    	// The result holds the page's rows first and the Integer total second.
    	return new Object[]{map.get("list"), map.get("count")};
    }

    /**
	 * @param queryName
	 *            命名查询的名称
	 * @param queryInstance
	 *            查询中参数的值
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页显示行数
	 * @return 当前页数据和总数据量
	 * @throws MediatorException
	 */
    @Override
    public Object[] findPagedDataByQueryName(final String queryName,QueryConditions queryConditions,final QueryInstance queryInstance, int pageNo,int pageSize) 
    		throws MediatorException {

		logger.debug("命名查询:"+queryName);
		// The named query is looked up by the name exactly as given, with no domain-class prefix,
		// unlike findByQuery. Only its text is used after that.
		String tempSql = (String)getHibernateTemplate().execute(new HibernateCallback(){
		public Object doInHibernate(Session session)
				throws HibernateException, SQLException
		{
				Query query = session.getNamedQuery(queryName);

				String sql = query.getQueryString();

				String temp = "@"+sql+"@";
				int len = temp.split("\\?").length;
				// The statement's '?' count has to equal the number of instance parameters. On a
				// mismatch the callback returns null, and the caller turns that null into
				// E_BASE_0028.
				if ((queryInstance.getparas() == null ? 0 : queryInstance.getparas().length) != len-1) {
					SysMessage msg = new SysMessage("E_BASE_0028");
		        	logger.error(msg.getMsgInfo());
					return null;
				}


			return sql;
		}

		});
		if(tempSql == null){
			SysMessage msg = new SysMessage("E_BASE_0028");
        	logger.error(msg.getMsgInfo());
            throw new MediatorException(msg);
		}
		logger.debug("命名查询对应查询语句:"+tempSql);
		
		String[] propertyNames = null;
    	String[] operators = null;
    	Object[] values = null;
    	
    	if (queryConditions != null && queryConditions.toString().trim().length() > 0) {
    		logger.debug("查询条件:"+queryConditions.toString());
    		logger.debug("页码:" + pageNo + "; 每页条数:" + pageSize);
    		propertyNames = StringUtil.listToStrArray(queryConditions.getPropertyNames());
    		operators = StringUtil.listToStrArray(queryConditions.getOperators());
    		List valuesList = queryConditions.getValues();
    		values = (valuesList == null || valuesList.size() == 0)? null:valuesList.toArray();
    	}
    	final int offset = (pageNo-1)*pageSize;
    	// The instance parameters fill the statement's own placeholders, so any condition values
    	// bind after them; paging works out the same way as in loadData.
    	return query(tempSql,queryInstance.getparas(),propertyNames,operators,values,offset,pageSize, true , null, null, null);

	}


    /**
	 * 获取数据库、中间件连接会话,用于操作中间件的其他功能
	 * @return
	 * @throws MediatorException
	 */
    @Override
    public Session getSession() throws MediatorException{
    	// Returns the factory's current session, the same one the id lookups use for refresh.
    	return getHibernateTemplate().getSessionFactory().getCurrentSession();
    }
}

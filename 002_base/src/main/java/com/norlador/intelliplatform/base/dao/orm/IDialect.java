package com.norlador.intelliplatform.base.dao.orm;

/**
 * Database-specific SQL paging. Implementations report through supportsPaged whether the
 * getPagedString methods should be used.
 */
public interface IDialect {

	/**
	 * Does this dialect support result set entries paging?
	 */
	public boolean supportsPaged();

	/**
	 * 默认分页语句创建的方法，每个要实现DB方言的数据库Dao都须实现此方法。 <br>
	 * 
	 * @param strSql
	 *            String 第一次查询的查询语句
	 * @param isChgSql
	 *            boolean 是否对参数语句中where条件之前的列名进行改造
	 * 
	 * 
	 * @return string 指定的数据库Sql分页语句
	 */
	public String getPagedString(String strSql, boolean isChgSql);

	/**
	 * 默认分页语句创建的方法，每个要实现DB方言的数据库Dao都须实现此方法。 <br>
	 * 
	 * @param strSql
	 *            String 第一次查询的查询语句
	 * @param beginNum
	 *            int 开始的记录序号
	 * @param endNum
	 *            int 最后一条记录的序号
	 * 
	 * 
	 * @return string 指定的数据库Sql分页语句
	 */
	public String getPagedString(String strSql, int beginNum, int endNum);

}

package com.norlador.intelliplatform.base.dao.orm;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <p>iBatis分页执行器</p>
 * With customized paging enabled and a dialect that supports it, a paged query is rewritten into
 * the database's own paging SQL instead of skipping rows in the result set.
 */
public class IBatisSqlExecutor extends SqlExecutor
{
	private IDialect dialect;

	private boolean enableCustomizedPaged = false;

	public void setDialect(IDialect dialect)
	{
		this.dialect = dialect;
	}

	public void setEnableCustomizedPaged(boolean enableCustomizedPaged)
	{
		this.enableCustomizedPaged = enableCustomizedPaged;
	}

	public void executeQuery(StatementScope statementScope, Connection conn, String sql, Object[] parameters,
			int skipResults, int maxResults, RowHandlerCallback callback) throws SQLException
	{
		boolean paged = skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS;
		if (enableCustomizedPaged && paged && dialect != null && dialect.supportsPaged())
		{
			super.executeQuery(statementScope, conn, dialect.getPagedString(sql, skipResults, skipResults + maxResults),
					parameters, NO_SKIPPED_RESULTS, NO_MAXIMUM_RESULTS, callback);
		}
		else
		{
			super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
		}
	}
}

/*
 * Pairs a QuerySpecification with the parameter values for it, and IDefaultDataMediator's query
 * and execute methods take one of these.
 */
package com.norlador.intelliplatform.base.dao.mediator;

public class QueryInstance {
	private QuerySpecification querySpec;
	private Object[] paras;

	/**
	 * Keeps both references as given, without copying the array or checking for null.
	 */
	public QueryInstance(QuerySpecification queryspec, Object[] paras) {
		this.querySpec = queryspec;
		this.paras = paras;
	}

	public QuerySpecification getQuerySpecification(){
		return querySpec;
	}

	public void setQuerySpecification(QuerySpecification queryspec){
		this.querySpec = queryspec;
	}

	public Object[] getparas(){
		return paras;
	}

	public void setparas(Object[] paras){
		this.paras = paras;
	}

}

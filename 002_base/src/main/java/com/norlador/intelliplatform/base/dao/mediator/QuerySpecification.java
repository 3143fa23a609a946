/*
 * Describes a query by domain class and query name, with an optional ValueObject, and
 * QueryInstance holds one alongside its parameter values.
 */
package com.norlador.intelliplatform.base.dao.mediator;

import com.norlador.intelliplatform.base.vo.ValueObject;

public class QuerySpecification {
	private Class domainClass;
	private ValueObject valueObject;
	private String queryName;

	public QuerySpecification(Class domainclass, ValueObject valueObject, String queryname){	
		this.domainClass = domainclass;
		this.valueObject = valueObject;
		this.queryName = queryname;
	}

	/**
	 * This form leaves valueObject null, so getValueObject returns null until setValueObject is
	 * called.
	 */
	public QuerySpecification(Class domainclass, String queryname){	
		this.domainClass = domainclass;
		this.queryName = queryname;
	}

	public Class getDomainClass(){
		return domainClass;
	}

	/**
	 * Replaces the domain class given to the constructor, and since every field has a setter, a
	 * shared instance can change under other holders.
	 */
	public void setDoaminClass(Class domainclass){
		this.domainClass = domainclass;
	}

	public String getQueryName(){
		return queryName;
	}

	public void setQueryName(String queryname){
		this.queryName = queryname;
	}
	
	public ValueObject getValueObject() {
		return valueObject;
	}

	public void setValueObject(ValueObject valueObject) {
		this.valueObject = valueObject;
	}	
}

/*
 * Value object for a function resource, with a code and a name. The code is also the object id,
 * the key that FunctionServiceImpl looks functions up by, and the resource code under which their
 * grants and relations are stored.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

public class IPResFunctionVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 功能编码
	 */
	private String functionCode;

	/**
	 * 功能名称
	 */
	private String functionName;

	/**
	 * empty constructor
	 */
	public IPResFunctionVO() {
		super();
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * @return the objectId
	 */
	@Override
	public String getObjectId() {
		return functionCode;
	}
}

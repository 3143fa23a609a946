/*
 * Describes a code type: key, code, name, description, and an untyped Set of the entries under it.
 * getObjectId reports codetypeCode, the same field that IPCodeInfoVO.setCodeTypeId writes, so an
 * entry's getCodeTypeId matches its type's identity.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

import java.io.Serializable;
import java.util.Set;

public class IPCodeTypeVO extends ValueObject implements Serializable {
	private static final long serialVersionUID = -2875753037226537255L;
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// A null code or name appears as the text null, e.g. [codeType=null],[codeTypeValue=null]
		// for a fresh object.
		sb.append("[codeType=").append(getCodetypeCode()).append("],[codeTypeValue=").append(getCodetypeName()).append("]");
		return sb.toString();
	}
	/**
	 * 主键字段
	 */
	private String codetypeky;
	
	/**
	 * 代码类型id
	 */
	private String codetypeCode ;
	
	/**
	 * 代码类型
	 */
	private String codetypeName ;
	

	private String codetypeDesc;
	
	/**
	 * 代码详细信息集合
	 */
	private Set codeInfoGroup;

	/**
	 * empty constructor
	 */
	public IPCodeTypeVO() {
		super();
	}

	
	public String getCodetypeCode() {
		return codetypeCode;
	}

	public void setCodetypeCode(String codetypeCode) {
		this.codetypeCode = codetypeCode;
	}

	public String getCodetypeName() {
		return codetypeName;
	}

	public void setCodetypeName(String codetypeName) {
		this.codetypeName = codetypeName;
	}

	public String getCodetypeDesc() {
		return codetypeDesc;
	}

	public void setCodetypeDesc(String codetypeDesc) {
		this.codetypeDesc = codetypeDesc;
	}

	/**
	 * @return 代码详细信息集合
	 */
	public Set getCodeInfoGroup() {
		// The stored Set itself is returned, so changes the caller makes land in this object; it
		// stays null until set.
		return codeInfoGroup;
	}

	/**
	 * @param codeInfoGroup 代码详细信息集合
	 */
	public void setCodeInfoGroup(Set codeInfoGroup) {
		this.codeInfoGroup = codeInfoGroup;
	}
	/**
	 * @return the objectId
	 */
	@Override
	public String getObjectId() {
		return codetypeCode;
	}


	public String getCodetypeky() {
		return codetypeky;
	}


	public void setCodetypeky(String codetypeky) {
		this.codetypeky = codetypeky;
	}
	

}

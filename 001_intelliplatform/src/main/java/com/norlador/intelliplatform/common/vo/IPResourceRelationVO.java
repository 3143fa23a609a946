/*
 * Records a link from one core resource to one related resource, each side given by a code and a
 * type string. Here getObjectId reports the key resrelaky, not a resource code, so a relation has
 * no id until that key is set.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

public class IPResourceRelationVO extends ValueObject {
	
	private static final long serialVersionUID = -3064521838639598069L;
	
	/**
	 * Key of the relation row; the resource codes alone do not identify a relation in this class.
	 */
	private String resrelaky;
	
	/**
	 * 核心资源编码
	 */
	private String coreResourceCode;
	
	/**
	 * 核心资源类型
	 */
	private String coreResourceType;
	
	/**
	 * 关联资源编码
	 */
	private String relatedResourceCode;
	

	/**
	 * 关联资源类型
	 */
	private String relatedResourceType;


	public String getResrelaky() {
		return resrelaky;
	}


	public void setResrelaky(String resrelaky) {
		this.resrelaky = resrelaky;
	}

	
	public String getCoreResourceCode() {
		return coreResourceCode;
	}


	public void setCoreResourceCode(String coreResourceCode) {
		this.coreResourceCode = coreResourceCode;
	}

	
	public String getRelatedResourceCode() {
		return relatedResourceCode;
	}


	public void setRelatedResourceCode(String relatedResourceCode) {
		this.relatedResourceCode = relatedResourceCode;
	}


	public String getCoreResourceType() {
		return coreResourceType;
	}


	public void setCoreResourceType(String coreResourceType) {
		this.coreResourceType = coreResourceType;
	}


	public String getRelatedResourceType() {
		return relatedResourceType;
	}


	public void setRelatedResourceType(String relatedResourceType) {
		this.relatedResourceType = relatedResourceType;
	}


	@Override
	public String getObjectId() {
		// Returns null while resrelaky is unset, even if both resource codes are filled.
		return resrelaky;
	}
	
}

/*
 * Value object for one grant record. It names the granted resource by its code and by its type,
 * which is a value object's class name; FunctionServiceImpl matches on both when it looks up or
 * deletes a function's grants.
 */
package com.norlador.intelliplatform.auth.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

/**
 * 授权：一个资源（菜单、URL、功能等）的授权记录，资源以编码和类型（值对象的类名）表示
 */
public class IPArcGrantVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键ky
	 */
	private String grantky;

	/**
	 * 资源编码
	 */
	private String resourceCode;

	/**
	 * 资源类型
	 */
	private String resourceType;

	public String getGrantky() {
		return grantky;
	}

	public void setGrantky(String grantky) {
		this.grantky = grantky;
	}

	public String getResourceCode() {
		return resourceCode;
	}

	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * @return the objectId
	 */
	@Override
	public String getObjectId() {
		// The object id is the grant key, not the resource code.
		return grantky;
	}
}

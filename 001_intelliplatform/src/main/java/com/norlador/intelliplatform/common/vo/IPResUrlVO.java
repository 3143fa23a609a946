/*
 * Value object for a page URL resource, holding its key, the code by which relations and grants
 * refer to it, its address and its page title.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

public class IPResUrlVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键ky
	 */
	private String urlky;

	/**
	 * url编码，资源关系和授权中使用的编码
	 */
	private String urlCode;

	/**
	 * url地址，如"/x/a.jsp"
	 */
	private String url;

	/**
	 * url名称，页面的标题
	 */
	private String urlName;

	/**
	 * empty constructor
	 */
	public IPResUrlVO() {
		super();
	}

	public String getUrlky() {
		return urlky;
	}

	public void setUrlky(String urlky) {
		this.urlky = urlky;
	}

	public String getUrlCode() {
		return urlCode;
	}

	public void setUrlCode(String urlCode) {
		this.urlCode = urlCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	/**
	 * @return the objectId
	 */
	@Override
	public String getObjectId() {
		// The object id is the URL code rather than the key urlky, so it matches the code used in
		// relations and grants.
		return urlCode;
	}
}

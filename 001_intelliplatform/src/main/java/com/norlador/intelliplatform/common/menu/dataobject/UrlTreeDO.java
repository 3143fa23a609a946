/*
 * Holds one URL as a tree node: the constructors copy fields from an IPResUrlVO or take a bare url
 * and derive the display text urlInfo. Equality, hashing and toString all use url alone.
 */
package com.norlador.intelliplatform.common.menu.dataobject;

import com.norlador.intelliplatform.common.vo.IPResUrlVO;

public class UrlTreeDO {
	private String urlky;
	private String urlCode;
	private String url;
	private String parentUrl;
	private String urlName;// url名称
	private String urlInfo;// url（url名称）
	private boolean selected; //是否为选中的节点

	public UrlTreeDO() {

	}

	/**
	 * Copies key, code, url and name from the VO and leaves parentUrl and selected unset. A name
	 * that is null, blank or the text "null" in any case gives urlInfo equal to url, so url "/a"
	 * with name "Home" gives "/a（Home）" but with name " NULL " gives "/a".
	 */
	public UrlTreeDO(IPResUrlVO urlVo) {
		this.urlky = urlVo.getUrlky();
		this.urlCode = urlVo.getUrlCode();
		this.url = urlVo.getUrl();
		this.urlName = urlVo.getUrlName();
		if (this.urlName == null || "".equals(this.urlName.trim()) || "null".equalsIgnoreCase(this.urlName.trim())) {
			this.urlInfo = this.url;
		} else {
			this.urlInfo = this.url + "（" + this.urlName + "）";
		}
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public String getUrlInfo() {
		return urlInfo;
	}

	public void setUrlInfo(String urlInfo) {
		this.urlInfo = urlInfo;
	}

	/**
	 * Only url and urlInfo are set here, and urlInfo equals url because there is no name to
	 * append.
	 */
	public UrlTreeDO(String url) {
		super();
		this.url = url;
		this.urlInfo = this.url;
	}

	public void setParentUrl(String parentUrl) {
		this.parentUrl = parentUrl;
	}

	public String toString() {
		return this.url;
	}

	/**
	 * Two nodes are equal when their url strings match; the argument's url must be non-null, or
	 * this throws NullPointerException.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof UrlTreeDO)) {
			return false;
		} else {
			UrlTreeDO d = (UrlTreeDO) obj;
			return d.url.equals(this.url);
		}
	}

	/**
	 * Hashes the class name joined with url, so nodes that are equal by url hash alike; a null url
	 * contributes the text "null".
	 */
	public int hashCode() {
		return (this.getClass().getName() + this.url).hashCode();
	}

	/**
	 * @return the urlky
	 */
	public String getUrlky() {
		return urlky;
	}

	/**
	 * @param urlky
	 *            the urlky to set
	 */
	public void setUrlky(String urlky) {
		this.urlky = urlky;
	}

	/**
	 * @return the urlCode
	 */
	public String getUrlCode() {
		return urlCode;
	}

	/**
	 * @param urlCode
	 *            the urlCode to set
	 */
	public void setUrlCode(String urlCode) {
		this.urlCode = urlCode;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the parentUrl
	 */
	public String getParentUrl() {
		return parentUrl;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}



}

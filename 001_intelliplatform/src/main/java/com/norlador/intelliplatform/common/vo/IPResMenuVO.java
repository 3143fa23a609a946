/*
 * Carries one menu entry: key, code, name, URL, parent, sort number, image, and several display
 * settings kept as plain strings. The parent is held as a code string, not an object, so no tree
 * is built here, and getObjectId reports menuCode rather than the key menuky. Nothing in this
 * class checks or converts any value; flags such as menuEnabled and menuVisible are stored exactly
 * as given.
 */
package com.norlador.intelliplatform.common.vo;

import com.norlador.intelliplatform.base.vo.ValueObject;

public class IPResMenuVO extends ValueObject {

	private static final long serialVersionUID = 8058704869922130976L;
	
	/**
	 * 主键id
	 */
	private String menuky;
	
	/**
	 * 菜单id
	 */
	private String menuCode ;
	
	/**
	 * 菜单名称
	 */
	private String menuName ;
	
	/**
	 * 菜单url地址
	 */
	private String menuUrl ;
	
	/**
	 * 上级菜单
	 */
	private String parentCode;
	
	/**
	 * 排序号
	 */
	private Integer sequenceId;
	
	/**
	 * 菜单对应的图片
	 */
	private String menuImage;
	
	/**
	 * 是否有上下文
	 */
	private String contextRelative;
	
	/**
	 * This, menuCommand and menuOnclick are free strings passed through their accessors unchanged;
	 * this class gives them no default.
	 */
	private String menuTarget;
	
	private String menuCommand;
	
	/**
	 * 菜单使用状态
	 */
	private String menuEnabled;
	
	/**
	 * 菜单是否显示
	 */
	private String menuVisible;
	
	/**
	 * 菜单提示,备注
	 */
	private String menuTooltip;
	
	private String menuOnclick;


	/**
	 * empty constructor
	 */
	public IPResMenuVO() {
		super();
	}
	
	@Override
	 public String toString() {
		// A null menuName yields the text 菜单 null; a name of Home gives 菜单 Home.
		return "菜单 " + menuName;
	} 

	public String getMenuky() {
		return menuky;
	}

	public void setMenuky(String menuky) {
		this.menuky = menuky;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	/**
	 * The sequence is an Integer, so it is null when unset; code sorting on it has to allow for
	 * that.
	 */
	public Integer getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(Integer sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getMenuImage() {
		return menuImage;
	}

	public void setMenuImage(String menuImage) {
		this.menuImage = menuImage;
	}

	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String contextRelative) {
		this.contextRelative = contextRelative;
	}

	public String getMenuTarget() {
		return menuTarget;
	}
	
	public void setMenuTarget(String menuTarget) {
		this.menuTarget = menuTarget;
	}

	public String getMenuEnabled() {
		return menuEnabled;
	}

	public void setMenuEnabled(String menuEnabled) {
		this.menuEnabled = menuEnabled;
	}

	public String getMenuVisible() {
		return menuVisible;
	}

	public void setMenuVisible(String menuVisible) {
		this.menuVisible = menuVisible;
	}

	public String getMenuTooltip() {
		return menuTooltip;
	}

	public void setMenuTooltip(String menuTooltip) {
		this.menuTooltip = menuTooltip;
	}

	public String getMenuCommand() {
		return menuCommand;
	}

	public void setMenuCommand(String menuCommand) {
		this.menuCommand = menuCommand;
	}
	 
	 public String getMenuOnclick() {
		return menuOnclick;
	}

	public void setMenuOnclick(String menuOnclick) {
		this.menuOnclick = menuOnclick;
	}

	/**
	 * @return the objectId
	 */
   @Override
	public String getObjectId() {
		// Identity is the menu code, so two objects with different keys but the same menuCode
		// report the same id.
		return menuCode;
	}
	 

	
}

package com.norlador.intelliplatform.base.common.security;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Adds the permission code sets of a logged-in user to UserVO. Each set stays null until its
 * setter is called, and the checks below treat a null set as empty.
 */
public class SessionObject extends UserVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Date     logonTime;
	private boolean  isManager 	  = false;
    
	/**
	 * These are raw sets, and lookups use equals. A code only matches an element of the same type
	 * and value.
	 */
	private Set roleCodes;      //用户拥有的所有角色Code
	private Set menuCodes;      //用户拥有的所有菜单Code
    private Set urlCodes;   	//用户拥有的所有Url权限
    private Set pageFlowCodes;  //用户拥有的所有流程权限
    private Set bizOperCodes;   //用户拥有的所有业务操作权限
    private Set recordCodes;  //用户拥有的所有业务纪录权限
    private Set funCodes;       //用户拥有功能权限
    private Set resourceSetCodes;       //用户拥有的资源组权限
    


	/**
     * Return the true when the user is in some rolecode
     * @param roleCode Target role code
     * @return boolean value for judgement
     */
    public boolean isInRole(String roleCode){
        // A null roleCodes set yields false rather than throwing.
        if(roleCodes!=null && roleCodes.contains(roleCode)){
            return true;
        }
        return false;
    }
    
    /**
     * Return true if the user is authorized 
     * @param funCode 功能权限Code
     * @return true when the user is a manager or owns the function right
     */
    public boolean hasFunRight(String funCode){
    	// The manager flag grants every function right, whatever funCodes holds, including when it
    	// is null.
    	if(isManager()){    		
    		return true;
    	}
    	if(funCodes!=null &&  funCodes.contains(funCode)){    		
    		return true;
    	}   
    	return false;
    }

	/**
	 * @return Returns the logonTime.
	 */
	public Date getLogonTime() {
		return logonTime;
	}
	/**
	 * @param logonTime The logonTime to set.
	 */
	public void setLogonTime(Date logonTime) {
		this.logonTime = logonTime;
	}
	/**
	 * @return Returns the roleCodes.
	 */
	public Set getRoleCodes() {
		return roleCodes;
	}
	/**
	 * @param roleCodes The roleCodes to set.
	 */
	public void setRoleCodes(Set roleCodes) {
		this.roleCodes = roleCodes;
	}
	/**
	 * @return Returns the menuCodes.
	 */
	public Set getMenuCodes() {
		return menuCodes;
	}
	/**
	 * @param menuCodes The menuCodes to set.
	 */
	public void setMenuCodes(Set menuCodes) {
		this.menuCodes = menuCodes;
	}
	/**
	 * @return Returns the isManager.
	 */
	public boolean isManager() {
		return isManager;
	}
	/**
	 * @param isManager The isManager to set.
	 */
	public void setManager(boolean isManager) {
		this.isManager = isManager;
	}

	public Set getBizOperCodes() {
		return bizOperCodes;
	}
	public void setBizOperCodes(Set bizOperCodes) {
		this.bizOperCodes = bizOperCodes;
	}
	
	public Set getPageFlowCodes() {
		return pageFlowCodes;
	}
	public void setPageFlowCodes(Set pageFlowCodes) {
		this.pageFlowCodes = pageFlowCodes;
	}
	
	public Set getRecordCodes() {
		return recordCodes;
	}
	public void setRecordCodes(Set recordCodes) {
		this.recordCodes = recordCodes;
	}
	public Set getResourceSetCodes() {
		return resourceSetCodes;
	}
	public void setResourceSetCodes(Set resourceSetCodes) {
		this.resourceSetCodes = resourceSetCodes;
	}
	public Set getUrlCodes() {
		return urlCodes;
	}
	public void setUrlCodes(Set urlCodes) {
		this.urlCodes = urlCodes;
	}
	
	public Set getFunCodes() {
		return funCodes;
	}
	public void setFunCodes(Set funCodes) {
		this.funCodes = funCodes;
	}
	
	/**
	 * 清空当前对象内部的所有权限集合
	 */
	public void clearAll()	{
		// The sets are emptied in place and their references are kept. Since the getters return
		// the same Set objects, anyone holding one sees it emptied. A null set stays null.
		// isManager and logonTime are not touched, so a manager still passes hasFunRight after
		// this.
		if ( this.roleCodes != null )	{
			this.roleCodes.clear();
		}
		
		if ( this.menuCodes != null )	{
			this.menuCodes.clear();
		}
	
		if ( this.urlCodes != null )	{
			this.urlCodes.clear();
		}
		
		if ( this.pageFlowCodes != null )	{
			this.pageFlowCodes.clear();
		}
		
		if ( this.bizOperCodes != null )	{
			this.bizOperCodes.clear();
		}
		
		if ( this.recordCodes != null )	{
			this.recordCodes.clear();
		}
		
		if ( this.funCodes != null )	{
			this.funCodes.clear();
		}
		
		if ( this.resourceSetCodes != null )	{
			this.resourceSetCodes.clear();
		}

	}

}

package com.norlador.intelliplatform.common.codeinfo.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

import java.util.Map;

public interface IIpCodeTypeService{
	String BEAN_ID = "IpCodeTypeService";
	
	/**
	 * Returns the first aPageSize rows as result[0] and the counted total as result[1].
	 */
	public Object[] getAll(int aPageSize) throws ServiceException;
	
	/**
	* save data
	* 
	* @param objectList
	* @return the number of the success of insert, update and delete
	* @throws ServiceException
	*/
	public Integer[] saveData(Map objectList) throws ServiceException;
}

/*
 * Service contract for code info entries, which belong to a code type and carry a locale: a single
 * lookup by type and value, filtered list queries, a paged listing, and a batch save that also
 * reports which type/locale groups it touched through a caller-supplied map.
 */
package com.norlador.intelliplatform.common.codeinfo.service;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.common.vo.IPCodeInfoVO;

import java.util.List;
import java.util.Map;

public interface IIpCodeInfoService{
	String BEAN_ID = "IpCodeInfoService";
	
	public IPCodeInfoVO getCodeInfoByTypeAndValue(String codeType,String codeValue) throws ServiceException;
	
	public List getCodeInfoList(String codeinfoky, String codeType, String localLang, String codeName, String codeValue) throws ServiceException;
	
	public List getCodeInfoList(String codeType,String localLang) throws ServiceException;
	
	public Object[] getAll(int aPageSize) throws ServiceException;
	
	/**
	* save data
	* 
	* @param objectList
	* @return the number of the success of insert, update and delete
	* @throws ServiceException
	*/
	public Integer[] saveData(Map objectList,Map updateKeyMap) throws ServiceException;
}

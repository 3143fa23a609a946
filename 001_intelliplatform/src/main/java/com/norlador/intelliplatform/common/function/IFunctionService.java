/*
 * Service contract for function records used by the maintenance action: listing, batch saving of
 * inserted, updated and deleted rows, lookup by code and a relation check.
 */
package com.norlador.intelliplatform.common.function;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.common.interfaces.IFunctionFilter;
import com.norlador.intelliplatform.common.vo.IPResFunctionVO;

import java.util.List;

/**
 * 功能管理SERVICE
 */
public interface IFunctionService extends IFunctionFilter {
	/**
	 * Name the action uses to fetch the implementation from the container.
	 */
	String BEAN_ID = "functionService";
	
	IPResFunctionVO getFunctionByFunctionCode(String functionCode) throws ServiceException;

	public List getAllFunctions() throws ServiceException;

	public int getAllFunctionCount() throws ServiceException;

	public void batchCommit(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException;

	public boolean hasRelation(String funcCode) throws ServiceException;
	
	public IPResFunctionVO  getFuncByFuncCode(String functionCode) throws ServiceException;
}

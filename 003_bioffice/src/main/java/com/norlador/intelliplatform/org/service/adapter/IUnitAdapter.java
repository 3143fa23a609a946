/*
 * Hooks that pass unit changes to another system after a save, update or delete.
 */
package com.norlador.intelliplatform.org.service.adapter;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.vo.IPUnitVO;

/**
 * 单位变更的同步接口：单位保存、修改、删除后通知外部系统
 */
public interface IUnitAdapter {

	public void save(IPUnitVO unitVo) throws ServiceException;

	public void update(IPUnitVO unitVo) throws ServiceException;

	public void delete(IPUnitVO unit) throws ServiceException;

	/**
	 * Deletes by id alone, for callers that have no unit object at hand.
	 */
	public void deleteUnitById(String unitId) throws ServiceException;
}

/*
 * Hooks that pass a staff record to another system after it is saved, updated or deleted.
 */
package com.norlador.intelliplatform.org.service.adapter;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.vo.IPStaffVO;

/**
 * 人员变更的同步接口：人员保存、修改、删除后通知外部系统
 */
public interface IStaffAdapter {

	public void save(IPStaffVO staff) throws ServiceException;

	public void update(IPStaffVO staff) throws ServiceException;

	public void delete(IPStaffVO staff) throws ServiceException;
}

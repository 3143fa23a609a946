/*
 * Hooks that pass a sign-in record to another system after it is saved, updated or deleted, so
 * that system can mirror the change.
 */
package com.norlador.intelliplatform.auth.service.adapter;

import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.base.exception.ServiceException;

/**
 * 用户认证变更的同步接口：用户保存、修改、删除后通知外部系统
 */
public interface IUserAdapter {

	public void save(IPArcUserAuthVO user) throws ServiceException;

	public void update(IPArcUserAuthVO user) throws ServiceException;

	public void delete(IPArcUserAuthVO user) throws ServiceException;
}

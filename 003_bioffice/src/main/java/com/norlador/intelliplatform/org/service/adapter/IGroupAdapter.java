/*
 * Hooks told of group and membership changes so another system can follow them; a group is deleted
 * by its id alone, and a member is passed as its group and staff pair.
 */
package com.norlador.intelliplatform.org.service.adapter;

import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.vo.IPGroupMemberVO;
import com.norlador.intelliplatform.org.vo.IPGroupVO;

/**
 * 群组及群组成员变更的同步接口：保存、修改、删除后通知外部系统
 */
public interface IGroupAdapter {

	public void save(IPGroupVO bean) throws ServiceException;

	public void update(IPGroupVO bean) throws ServiceException;

	public void deleteGroupById(String groupId) throws ServiceException;

	public void saveMember(IPGroupMemberVO bean) throws ServiceException;

	public void deleteMember(IPGroupMemberVO memberVo) throws ServiceException;
}

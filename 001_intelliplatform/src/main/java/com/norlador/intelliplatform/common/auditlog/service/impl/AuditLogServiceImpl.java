/*
 * Stores and deletes IPAuditLogVO audit records through the Hibernate helpers inherited from
 * DefaultServiceImpl. Single entries get a UUID key from the keyGen bean and a timestamp from the
 * serverTime bean. Batch saves apply inserts, then updates, then deletes from a comma-separated id
 * list. deleteByQuery builds a native SQL delete on IP_AUDIT_LOG from whichever filters are
 * non-blank.
 */
package com.norlador.intelliplatform.common.auditlog.service.impl;

import com.norlador.intelliplatform.base.common.iwb.HqlWrapper;
import com.norlador.intelliplatform.base.common.tools.keygen.IKeyGen;
import com.norlador.intelliplatform.base.common.tools.servertime.IServerTime;
import com.norlador.intelliplatform.base.exception.CommonException;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.base.exception.SysMessage;
import com.norlador.intelliplatform.base.service.impl.DefaultServiceImpl;
import com.norlador.intelliplatform.common.auditlog.service.IAuditLogService;
import com.norlador.intelliplatform.common.vo.IPAuditLogVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

/**
 * <p>File：AuditLogServiceImpl.java</p>
 *
 * <p>Title: AuditLogServiceImpl</p>
 *
 * <p>Description:审计日志服务实现
 * </p>
 *
 */
public class AuditLogServiceImpl extends DefaultServiceImpl implements IAuditLogService {

	public AuditLogServiceImpl() {

	}

	/**
	 * Each call builds a new record, so repeated calls with the same arguments store separate rows
	 * with distinct keys.
	 */
	public void saveLog(String bizType, String opType, String opInfo, String opCode, String opName, String ipaddr) throws ServiceException {
		try {
			IKeyGen keyGen=(IKeyGen)getBean("keyGen");
			IServerTime serverTime=(IServerTime)getBean("serverTime");
			IPAuditLogVO log=new IPAuditLogVO();
			log.setAuditlogky(keyGen.getUUIDKey());
			log.setBizType(bizType);
			log.setLogType(opType);
			log.setLogInfo(opInfo);
			log.setOpCode(opCode);
			log.setOpName(opName);
			log.setIpAddr(ipaddr);
			log.setLogTime(serverTime.getServerDateTime());
			save_Hibernate_Object(log);
		} catch (CommonException e) {
            // A CommonException from the bean helpers or from the save is rewrapped, so callers
            // only see ServiceException.
            throw new ServiceException(e);
		}

	}

	public List getAuditLog(String bizType, String opCode, String opName, Date startTime, Date endTime, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException {
		return new ArrayList();
	}

    public int getAuditLogCount(String bizType, String opCode, String opName, Date logTime1, Date logTime2, String ipAddr, String logInfo, int offset, int pageSize, boolean isTotalSize) throws ServiceException {
		return 0;
	}

	/**
	 * 分页返回所有审计日志记录
	 * @param aPageSize
	 * @throws ServiceException
	 */
	public Object[] getAll(int aPageSize)	throws ServiceException {
		//声明hql查询语句
		HqlWrapper hqlWrapper = new HqlWrapper();
		hqlWrapper.setHql("from IPAuditLogVO");
		// Queries every audit record with no parameters, passing 0 and aPageSize to the
		// composed-HQL finder.
		return find_Hibernate_ComposedHQL(hqlWrapper.getHql(), null, null ,null, 0, aPageSize, true, null,null,null);
	}


	/**
	 * 保存审计日志数据（新增、修改、删除）
	 * @param ObjectList
	 * @throws ServiceException
	 */
	public Integer[] saveData(Map ObjectList) throws ServiceException {
		IKeyGen keyService=(IKeyGen) getBean("keyGen");
		try {
			int insertCount = 0;
			int updateCount = 0;
			int deleteCount = 0;
			// All three keys must be present. A missing key yields null and then a
			// NullPointerException, which neither catch block handles.
			String idList = (String)ObjectList.get("IdList");
			List insertBeanList= (ArrayList)ObjectList.get("insertBeanList");
			List updateBeanList= (ArrayList)ObjectList.get("updateBeanList");
			if (insertBeanList.size()>0){
				Iterator it = insertBeanList.iterator();
				while(it.hasNext()){
					IPAuditLogVO bean = (IPAuditLogVO)it.next();
                    // Any key already on an inserted bean is replaced with a fresh UUID.
                    bean.setAuditlogky(keyService.getUUIDKey());
					save_Hibernate_Object(bean);
					insertCount ++;
				}
			}
			if (updateBeanList.size()>0){
				Iterator it = updateBeanList.iterator();
				while(it.hasNext()){
					IPAuditLogVO  bean = (IPAuditLogVO )it.next();
					update_Hibernate_Object(bean);
					updateCount ++;
				}
			}
			// An empty IdList skips deletion. Otherwise each comma-separated entry has its single
			// quotes stripped, so 'a1','b2' deletes ids a1 and b2 and adds 2 to deleteCount.
			if (idList.length()>0){
				String[] s = idList.split(",");
				if (s.length>0){
					for(int i=0;i<s.length; i++){
						String sid = s[i];
						String id = sid.replaceAll("'","");
						deleteByID_Hibernate_Object(IPAuditLogVO.class, id);
						deleteCount ++;
					}
				}
			}
			// Counts are returned in the order inserts, updates, deletes, for example {2, 0, 1}.
			return new Integer[]{insertCount,updateCount,deleteCount};
		} catch (DataAccessException dae) {
			// Data access failures and common failures map to the same message code, so callers
			// cannot tell them apart by the message.
			SysMessage msg = new SysMessage("E_APP_0111");
			throw new ServiceException(msg, dae);
		} catch (CommonException dae) {
			SysMessage msg = new SysMessage("E_APP_0111");
			throw new ServiceException(msg, dae);
		}

	}

    /**
     * Each non-blank filter adds a condition joined by and. Text filters match anywhere through a
     * like pattern wrapped in %, and the two datetime strings bound log_datetime inclusively as
     * given.
     */
    public void deleteByQuery(String operCode, String operName, String ipAddr, String bizType, String logType, String logInfo, String sLogDatetime, String eLogDatetime) throws ServiceException {
        String whereSql = "";
        String sql = "delete from IP_AUDIT_LOG ";
        List paramList = new ArrayList();
        Object[] paramObjs = null;

        if (operCode!=null && !operCode.trim().equals("")){
            whereSql = whereSql + "and oper_code like ? ";
            // The pattern keeps the untrimmed value; trim only decides whether the filter applies.
            paramList.add("%"+operCode+"%");
        }
        if (operName!=null && !operName.trim().equals("")){
            whereSql = whereSql + "and oper_name like ? ";
            paramList.add("%"+operName+"%");
        }
        if (ipAddr!=null && !ipAddr.trim().equals("")){
            whereSql = whereSql + "and ip_addr like ? ";
            paramList.add("%"+ipAddr+"%");
        }
        if (bizType!=null && !bizType.trim().equals("")){
            whereSql = whereSql + "and biz_type like ? ";
            paramList.add("%"+bizType+"%");
        }
        if (logType!=null && !logType.trim().equals("")){
            whereSql = whereSql + "and log_type like ? ";
            paramList.add("%"+logType+"%");
        }
        if (logInfo!=null && !logInfo.trim().equals("")){
            whereSql = whereSql + "and log_info like ? ";
            paramList.add("%"+logInfo+"%");
        }
        if (sLogDatetime!=null && !sLogDatetime.trim().equals("")){
            whereSql = whereSql + "and log_datetime >= ? ";
            paramList.add(sLogDatetime);
        }
        if (eLogDatetime!=null && !eLogDatetime.trim().equals("")){
            whereSql = whereSql + "and log_datetime <= ? ";
            paramList.add(eLogDatetime);
        }

        if (whereSql.length()>0){
            // Dropping the first three characters removes the leading and. With operCode adm and
            // ipAddr 10. the statement ends in where oper_code like ? and ip_addr like ?, with
            // parameters %adm% and %10.%.
            sql = sql + " where " + whereSql.substring(3, whereSql.length());
        }

        // With no filters the statement has no where clause and paramObjs stays null.
        if (paramList.size()>0){
            paramObjs = new Object[paramList.size()];

            // Parameters are copied in the order their conditions were appended, which matches the
            // ? placeholders.
            for (int i=0; i<paramList.size(); i++){
                paramObjs[i] = paramList.get(i);
            }
        }

        delete_Hibernate_ComposedQuery(sql, paramObjs);
    }
}

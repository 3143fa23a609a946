package com.norlador.intelliplatform.iwf.common;

import com.norlador.intelliflow.server.springclient.Worklist;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <p>工作流引擎访问工具</p>
 * The worklist service of the workflow engine: the EJB (remote or local, looked up by its business
 * interface) when Engine.isEJB, else the Spring bean "worklistService".
 */
public class WfUtil
{
	public static final String WORKLIST_JNDI = "java:comp/env/ejb/Worklist";

	public static final String WORKLIST_LOCAL_JNDI = "java:comp/env/ejb/WorklistLocal";

	/**
	 * 引擎是否在其他服务器上：本服务器没有worklist的本地EJB时为true
	 */
	public static boolean engineRemote()
	{
		try
		{
			getEngineWorklistLocal();
			return false;
		}
		catch (NamingException e)
		{
			return true;
		}
	}

	public static Worklist getEngineWorklist() throws NamingException
	{
		return (Worklist) new InitialContext().lookup(WORKLIST_JNDI);
	}

	public static Worklist getEngineWorklistLocal() throws NamingException
	{
		return (Worklist) new InitialContext().lookup(WORKLIST_LOCAL_JNDI);
	}

	public static Worklist getEngineWorklistService()
	{
		return (Worklist) ContextUtil.getBean("worklistService");
	}
}

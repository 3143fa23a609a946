/*
 * Drives a periodic heartbeat. The constructor gathers every IHeartBeatListener bean into a set,
 * and run repeatedly sleeps for the configured interval, then calls announce on each listener.
 * Each announce runs on its own short-lived thread that is joined before the next starts, so
 * listeners are called one after another. The loop ends when the shutdown flag is seen or the
 * thread is interrupted.
 */
package com.norlador.intelliplatform.common.startup;

import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.interfaces.IHeartBeatListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 向所有已注册的HeartBeatListener发送心跳信息
 * 
 */
public class HeartBeatThread extends Thread
{
	/**
	 * 执行单个HeartBeat侦听器的线程
	 * 
	 */

	private class HeartBeatListenerThread extends Thread
	{
		private IHeartBeatListener listener;

		public HeartBeatListenerThread(IHeartBeatListener listener)
		{
			this.listener = listener;
		}

		public void run()
		{
			// An exception thrown by announce ends only this child thread; join in the caller
			// still returns and the remaining listeners are called.
			listener.announce();
		}
	}

	/**
	 * HeartBeat侦听器集合
	 * 
	 * @see com.norlador.intelliplatform.common.interfaces.IHeartBeatListener
	 */
	private Set listeners = new HashSet();

	/**
	 * 是否需要停止HeartBeat发送
	 * 
	 * @see #setShutdown(boolean)
	 * @see #isShutdown()
	 */
	private volatile boolean shutdown = false;

	private Log logger = LogFactory.getLog(HeartBeatThread.class);

	/**
	 * 新建一个HeartBeatThread,并注册所有IHeartBeatListener Bean
	 */
	public HeartBeatThread()
	{
		// 根据BeanFactory类型取得所有实现了IHeartBeatListener接口的Bean
		List l = ContextUtil.getBeansByClass(IHeartBeatListener.class);
		// 注册所有Listener
		for (Iterator it = l.iterator(); it.hasNext();)
			addListener((IHeartBeatListener) it.next());
	}

	/**
	 * 增加一个HeartBeat侦听器
	 * 
	 * @param listener
	 *            需要添加的IHeartBeatListener
	 * @see #removeListener(IHeartBeatListener)
	 * @see com.norlador.intelliplatform.common.interfaces.IHeartBeatListener
	 */
	public void addListener(IHeartBeatListener listener)
	{
		// Because listeners is a HashSet, adding the same listener twice keeps one entry.
		listeners.add(listener);
	}

	/**
	 * 移除一个HeartBeat侦听器
	 * 
	 * @param listener
	 *            需要移除的IHeartBeatListener
	 * @see #addListener(IHeartBeatListener)
	 * @see com.norlador.intelliplatform.common.interfaces.IHeartBeatListener
	 */
	public void removeListener(IHeartBeatListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * HeartBeat发送是否被停止
	 * 
	 * @return heartbeat is shutdown or not
	 * @see #setShutdown(boolean)
	 */
	public boolean isShutdown()
	{
		return shutdown;
	}

	/**
	 * 停止/启动 HeartBeat发送
	 * 
	 * @param shutdown
	 * @see #isShutdown()
	 */
	public void setShutdown(boolean shutdown)
	{
		this.shutdown = shutdown;
	}

	/**
	 * 心跳信息
	 */
	public void run()
	{
		String intervalStr = AppEnv.getInstance().getSystemProp("heartbeat.interval");
		// The interval is in seconds and defaults to 3600 when the property is absent or empty; a
		// non-numeric value makes parseLong throw and the thread ends.
		long interval = ((intervalStr == null) || (intervalStr.length() == 0)) ? 3600
				: Long.parseLong(intervalStr);

		if (interval <= 0)
		{
			logger.warn("invalidate heartbeat interval: " + interval);
			return;
		}
		try
		{
			logger.info("Heartbeat thread started, interval=" + interval);
			while (!shutdown)
			{
				// The thread sleeps before the first round, so with an interval of 60 the first
				// announce happens 60000 ms after start; shutdown is checked only between rounds.
				sleep(interval * 1000);
				for (Iterator it = listeners.iterator(); it.hasNext();)
				{
					IHeartBeatListener l = (IHeartBeatListener) it.next();
					Thread t = new HeartBeatListenerThread(l);
					t.start();
					t.join();
				}
			}
			System.out.println("Heartbeat thread stopped");
		}
		catch (InterruptedException e)
		{
			// An interruption during sleep or join, as sent by AppInit.destroy, exits the loop
			// here instead of through the shutdown check.
			e.printStackTrace();
			logger.error(e);
		}
	}
}

/*
 * Tests the heartbeat thread, finding running heartbeats by scanning all live threads for ones not
 * asked to stop. One test stops the application and starts it again to see the heartbeat end and
 * return. The other registers a counting listener bean and drives heartbeats with interval 0 and
 * with interval 1.
 */
package com.norlador.intelliplatform.common.startup;

import com.norlador.intelliplatform.common.AppEnv;
import com.norlador.intelliplatform.common.interfaces.IHeartBeatListener;
import com.norlador.test.BaseTest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * The heartbeat: AppInit starts it and stops it on destroy; it announces every heartbeat.interval
 * seconds to each IHeartBeatListener bean.
 */
public class HeartBeatThreadTest extends BaseTest
{
	/** A listener bean that counts its announcements. */
	public static class Listener implements IHeartBeatListener
	{
		/**
		 * Volatile because the heartbeat thread increments it while the test thread polls it.
		 */
		volatile int count;

		public void announce()
		{
			count++;
		}
	}

	public void testAppInitStartsItAndDestroyStopsIt() throws Exception
	{
		List running = running();
		// One heartbeat is expected running before the test.
		assertEquals(1, running.size());
		AppInit.destroy();
		try
		{
			((Thread) running.get(0)).join(5000);
			assertFalse(((Thread) running.get(0)).isAlive());
			assertEquals(0, running().size());
		}
		finally
		{
			// Started again in finally so later tests find the application and its heartbeat
			// running.
			AppInit.init();
		}
		assertEquals(1, running().size());
	}

	public void testAnnouncesEveryIntervalToEachListenerBean() throws Exception
	{
		ConfigurableApplicationContext context = applicationContext;
		// Registered only once per shared context, so running the test again reuses the bean.
		if (!context.containsBean("heartBeatTestListener"))
		{
			context.getBeanFactory().registerSingleton("heartBeatTestListener", new Listener());
		}
		Listener listener = (Listener) getBean("heartBeatTestListener");
		String interval = AppEnv.getInstance().getSystemProp("heartbeat.interval");
		try
		{
			AppEnv.getInstance().getSystemProps().setProperty("heartbeat.interval", "0");
			// With interval 0, run returns on the calling thread without announcing.
			new HeartBeatThread().run();
			assertEquals(0, listener.count);

			AppEnv.getInstance().getSystemProps().setProperty("heartbeat.interval", "1");
			HeartBeatThread heartBeat = new HeartBeatThread();
			long start = System.currentTimeMillis();
			heartBeat.start();
			// Polls every 20 ms until two announcements arrive, giving up after 10 s.
			while (listener.count < 2 && System.currentTimeMillis() - start < 10000)
			{
				Thread.sleep(20);
			}
			long elapsed = System.currentTimeMillis() - start;
			heartBeat.setShutdown(true);
			// The interrupt wakes the thread from its wait so it can see the shutdown flag and
			// end.
			heartBeat.interrupt();
			heartBeat.join(5000);
			// Read after the join, so no third announcement can follow.
			assertEquals(2, listener.count);
			// Two announcements take at least 2000 ms: each comes after a full one-second wait.
			assertTrue(elapsed >= 2000);
		}
		finally
		{
			AppEnv.getInstance().getSystemProps().setProperty("heartbeat.interval", interval);
		}
	}

	/** The heartbeats running and not asked to stop. */
	private static List running()
	{
		List threads = new ArrayList();
		for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();)
		{
			Object thread = it.next();
			// A heartbeat told to stop may still be alive for a while; it is not counted as
			// running.
			if (thread instanceof HeartBeatThread && ((Thread) thread).isAlive() && !((HeartBeatThread) thread).isShutdown())
			{
				threads.add(thread);
			}
		}
		return threads;
	}
}

/*
 * Builds hex string keys from the host address, the JVM load time, a timestamp and a wrapping
 * counter, and numeric keys from the clock times 1000. The counter and lastLong are shared statics
 * guarded by synchronized methods.
 */
package com.norlador.intelliplatform.base.common.tools;

import java.net.InetAddress;
import java.util.Date;

/**
 * <p>主键生成器</p>
 * A 32-character hex key made of the host address, the JVM start time, a time and a counter, so
 * keys made in the same millisecond still differ.
 */
public class UUIDGenerator
{
	private static final int IP;

	private static final int JVM = (int) (System.currentTimeMillis() >>> 8);

	private static short counter = 0;

	private static long lastLong = 0L;

	static
	{
		int ip;
		try
		{
			byte[] addr = InetAddress.getLocalHost().getAddress();
			// Masking with 0xff stops bytes above 127 from sign-extending into the packed int.
			ip = ((addr[0] & 0xff) << 24) | ((addr[1] & 0xff) << 16) | ((addr[2] & 0xff) << 8) | (addr[3] & 0xff);
		}
		catch (Exception e)
		{
			ip = 0;
		}
		IP = ip;
	}

	public UUIDGenerator()
	{
	}

	/**
	 * 以当前时间生成主键
	 */
	public String generate()
	{
		return generate(new Date());
	}

	/**
	 * 生成主键；object为Date时取其时间，否则取当前时间
	 */
	public static String generate(Object object)
	{
		long time = object instanceof Date ? ((Date) object).getTime() : System.currentTimeMillis();
		return new StringBuffer(32).append(format(IP)).append(format(JVM))
				.append(format((short) (time >>> 32))).append(format((int) time))
				.append(format(nextCount())).toString();
	}

	/**
	 * 唯一的长整型主键：毫秒时间乘1000，同一毫秒内顺次加一
	 */
	public static synchronized Long getUniqueLong()
	{
		long next = System.currentTimeMillis() * 1000;
		// A clock not past the last value, e.g. 5000 after 5000, yields 5001.
		lastLong = next > lastLong ? next : lastLong + 1;
		return Long.valueOf(lastLong);
	}

	private static synchronized short nextCount()
	{
		// After 32767 the post-increment leaves counter at -32768, so this sends it back to 0
		// instead of letting it go negative.
		if (counter < 0)
		{
			counter = 0;
		}
		return counter++;
	}

	private static String format(int value)
	{
		return StringUtil.fillHeadCharsLen(Integer.toHexString(value), 8);
	}

	private static String format(short value)
	{
		// Masking keeps a negative short to four hex digits, not eight.
		return StringUtil.fillHeadCharsLen(Integer.toHexString(value & 0xffff), 4);
	}
}

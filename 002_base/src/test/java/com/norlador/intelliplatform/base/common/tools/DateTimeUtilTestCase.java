/*
 * Checks DateTimeUtil's timestamp, formatting, parsing and date-arithmetic helpers against a fixed
 * instant, 2010-02-14 10:10:10 in the default time zone, set in onSetUpInTransaction. The format
 * tests render that instant, the parse tests read the same text back and compare fields through
 * the deprecated Date getters, and the add tests shift one calendar field and check only that
 * field.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.test.BaseTest;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtilTestCase extends BaseTest {
	/**
	 * Starts as the current time. The milliseconds are never reset, so only fields down to seconds
	 * are asserted.
	 */
	private Date date = new Date();
	
	public void onSetUpInTransaction(){
		// Date years count from 1900 and months from 0, so 110 and 1 mean 2010 and February. The
		// day is set before the month, so that a day 29-31 of today does not roll February over.
		date.setYear(110);
		date.setDate(14);
		date.setMonth(1);
		
		// 10:10:10 lets the -8 second and -8 minute shifts below land on 2 without borrowing from
		// the next field, and lets +5 hours stay within the same day.
		date.setHours(10);
		date.setMinutes(10);
		date.setSeconds(10);		
	}
	
	public void testNowTimestamp() {
		long before = System.currentTimeMillis();
		Timestamp timeStamp1 = DateTimeUtil.nowTimestamp();
		// The timestamp is the clock's time between the two readings around it.
		assertEquals(true, before <= timeStamp1.getTime() && timeStamp1.getTime() <= System.currentTimeMillis());
	}

	public void testGetTimestamp() {
		long l = System.currentTimeMillis();
		// Round trip: the millisecond count passed in must come back unchanged.
		Timestamp timeStamp1 = DateTimeUtil.getTimestamp(l);
		assertEquals(l, timeStamp1.getTime());
	}

	public void testGetYear() {
		// Uses a fresh current date, not the fixed field; getYear counts from 1900, hence the +
		// 1900.
		Date date = new Date();
		int year = DateTimeUtil.getYear(date);
		assertEquals(year, date.getYear() + 1900);
	}

	public void testFormatDate() {
		// The MM pattern gives "02" for February, which Date stores as month 1.
		assertEquals("2010-02-14", DateTimeUtil.formatDate(date, "yyyy-MM-dd"));
		assertEquals("2010-02-14 10:10:10", DateTimeUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
	}

	public void testFormatTime() {
		assertEquals("10:10:10", DateTimeUtil.formatTime(date));		
	}

	public void testParseDateTime() {
		Date date1 = DateTimeUtil.parseDateTime("2010-02-14 10:10:10");
		assertEquals(110,date1.getYear());	
		assertEquals(1,date1.getMonth());
		assertEquals(14,date1.getDate());			
		assertEquals(10,date1.getHours());
		assertEquals(10,date1.getMinutes());
		assertEquals(10,date1.getSeconds());						

	}

	public void testParseDate() {
		Date date1 = DateTimeUtil.parseDate("2010-02-14");
		assertEquals(110,date1.getYear());	
		assertEquals(1,date1.getMonth());
		assertEquals(14,date1.getDate());					
	}

	public void testParseDateYYMMDD() {
		// The compact yyyyMMdd form must yield the same fields as the dashed form.
		Date date1 = DateTimeUtil.parseDateYYMMDD("20100214");
		assertEquals(110,date1.getYear());	
		assertEquals(1,date1.getMonth());
		assertEquals(14,date1.getDate());	
	}

	public void testFormatDateTime() {
		assertEquals("2010-02-14 10:10:10", DateTimeUtil.formatDateTime(date));	
	}

	public void testAdd() {
		// Every call starts from the same field date, and each assert expects that date unchanged
		// by the earlier calls; e.g. MONTH +1 must give 2 (March) and DAY_OF_MONTH -1 must give
		// 13.
		Date date1 = DateTimeUtil.add(date, Calendar.YEAR, 1);
		assertEquals(111 ,date1.getYear());
		
		date1 = DateTimeUtil.add(date, Calendar.MONTH, 1);
		assertEquals(2 ,date1.getMonth());
		
		date1 = DateTimeUtil.add(date, Calendar.DAY_OF_MONTH, -1);
		assertEquals(13 ,date1.getDate());
		
		// Calendar.HOUR is the 12-hour field, but adding 5 still moves 10 AM to hour of day 15 as
		// read by getHours.
		date1 = DateTimeUtil.add(date, Calendar.HOUR, 5);
		assertEquals(15 ,date1.getHours());
		
		date1 = DateTimeUtil.add(date, Calendar.MINUTE, -8);
		assertEquals(2 ,date1.getMinutes());
		
		date1 = DateTimeUtil.add(date, Calendar.SECOND, -8);
		assertEquals(2 ,date1.getSeconds());

	}

	public void testAddMilliSecond() {
		// -8000 ms is 8 seconds, so 10 s becomes 2 s, the same result addSecond(-8) is expected to
		// give.
		Date date1 = DateTimeUtil.addMilliSecond(date, -8000);
		assertEquals(2 ,date1.getSeconds());
	}

	public void testAddSecond() {
		Date date1 = DateTimeUtil.addSecond(date, -8);
		assertEquals(2 ,date1.getSeconds());
	}

	public void testAddMiunte() {
		Date date1 = DateTimeUtil.addMiunte(date, -8);
		assertEquals(2 ,date1.getMinutes());		
	}

	public void testAddHour() {
		Date date1 = DateTimeUtil.addHour(date, 5);
		assertEquals(15 ,date1.getHours());				
	}

	public void testAddDay() {
		Date date1 = DateTimeUtil.addDay(date, 5);
		assertEquals(19 ,date1.getDate());					
	}

	public void testAddMonth() {
		// Month 1 plus 5 is 6, July; every month has a 14th, so no day clamping occurs.
		Date date1 = DateTimeUtil.addMonth(date, 5);
		assertEquals(6 ,date1.getMonth());		
	}

	public void testAddYear() {
		Date date1 = DateTimeUtil.addYear(date, 5);
		assertEquals(115 ,date1.getYear());						
	}
	
	public void testParseDateByFlag(){
		// As the inputs show, false selects the dashed yyyy-MM-dd form and true the compact
		// yyyyMMdd form.
		Date date1 = DateTimeUtil.parseDate("2010-02-14", false);
		assertEquals(110,date1.getYear());	
		assertEquals(1,date1.getMonth());
		assertEquals(14,date1.getDate());			
		
		date1 = DateTimeUtil.parseDate("20100214", true);
		assertEquals(110,date1.getYear());	
		assertEquals(1,date1.getMonth());
		assertEquals(14,date1.getDate());		
	}	
}

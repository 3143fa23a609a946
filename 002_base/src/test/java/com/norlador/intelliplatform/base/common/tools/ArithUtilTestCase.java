/*
 * Checks ArithUtil's double helpers: the comparison predicates, the four arithmetic operations,
 * rounding to a given number of decimals, and the pattern and formatting routines. Each test calls
 * one helper with fixed inputs, and the arithmetic results are compared within a tolerance of
 * 0.001.
 */
package com.norlador.intelliplatform.base.common.tools;

import com.norlador.test.BaseTest;

import java.math.BigDecimal;

public class ArithUtilTestCase extends BaseTest {
	
	public void testIsDoubleNotGreater(){
		assertEquals(true, ArithUtil.isDoubleNotGreater(111.11, 112.22));
		// Equal inputs count as not greater, so the predicate is expected to be inclusive; the
		// same holds for isDoubleNotLess below.
		assertEquals(true, ArithUtil.isDoubleNotGreater(111.11, 111.11));
		assertEquals(false, ArithUtil.isDoubleNotGreater(111.11, 110.22));
	}
	
	public void testIsDoubleNotLess(){
		assertEquals(true, ArithUtil.isDoubleNotLess(113.11, 112.22));
		assertEquals(true, ArithUtil.isDoubleNotLess(113.11, 113.11));
		assertEquals(false, ArithUtil.isDoubleNotLess(111.11, 113.11));		
	}
	
	public void testIsDoubleEqual(){
		assertEquals(true, ArithUtil.isDoubleEqual(111.11, 111.11));
		// Values that differ only in the third decimal, 111.11 against 111.111, must not count as
		// equal.
		assertEquals(false, ArithUtil.isDoubleEqual(111.11, 111.111));		
	}
	
	public void testAdd(){
		assertEquals(0.06, ArithUtil.add(0.05, 0.01), 0.001);
	}
	
	public void testSub(){
		assertEquals(0.05, ArithUtil.sub(0.06, 0.01), 0.001);
	}
	
	public void testMul(){
		assertEquals(0.0006, ArithUtil.mul(0.06, 0.01), 0.001);
	}
	
	public void testDiv(){
		assertEquals(0.3, ArithUtil.div(0.006, 0.02), 0.001);
	}
	
	public void testRound(){
		// At three places, 0.0365 is expected as 0.037 and 0.0363 as 0.036.
		assertEquals(0.037, ArithUtil.round(0.0365, 3), 0.001);
		assertEquals(0.036, ArithUtil.round(0.0363, 3), 0.001);	
	}
	
	public void testGenPattern(){
		// The "#" character is expected to come back as "0" rather than repeated.
		assertEquals("0", ArithUtil.genPattern("#", 1));
		assertEquals("aa", ArithUtil.genPattern("a", 2));
	}
	
	public void testFormatDouble(){
		// With arguments 2 and 3, every case is expected to show exactly three decimals: 1.11 is
		// padded to 1.110, 1.1113 becomes 1.111 and 1.1115 becomes 1.112.
		assertEquals("1.110", ArithUtil.formatDouble(1.11, 2, 3));
		assertEquals("1.111", ArithUtil.formatDouble(1.1113, 2, 3));
		assertEquals("1.112", ArithUtil.formatDouble(1.1115, 2, 3));
		assertEquals("111.000", ArithUtil.formatDouble(111.0, 2, 3));
	}
	
	public void testFormatDecimal(){
		// Built from Double.toString so that the decimal holds 1.11 exactly, not the binary
		// double's expansion; the one-argument overload is expected to print it as "1.11".
		assertEquals("1.11", ArithUtil.formatDecimal(new BigDecimal(Double.toString(1.11))));
		assertEquals("1.111", ArithUtil.formatDecimal(new BigDecimal(Double.toString(1.1113)), 2, 3));
		assertEquals("1.112", ArithUtil.formatDecimal(new BigDecimal(Double.toString(1.1115)), 2, 3));
		assertEquals("111.000", ArithUtil.formatDecimal(new BigDecimal(Double.toString(111.0)), 2, 3));
	}
}

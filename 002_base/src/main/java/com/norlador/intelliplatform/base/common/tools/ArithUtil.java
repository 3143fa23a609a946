package com.norlador.intelliplatform.base.common.tools;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * <p>精确的浮点数运算</p>
 * Doubles are taken through their decimal text (Double.toString), so 0.05 + 0.01 is 0.06.
 */
public class ArithUtil
{
	/** 除法的默认精度 */
	private static final int DEF_DIV_SCALE = 10;

	private static BigDecimal toDecimal(double d)
	{
		return new BigDecimal(Double.toString(d));
	}

	/**
	 * a小于等于b时为true
	 */
	public static boolean isDoubleNotGreater(double a, double b)
	{
		return toDecimal(a).compareTo(toDecimal(b)) <= 0;
	}

	/**
	 * a大于等于b时为true
	 */
	public static boolean isDoubleNotLess(double a, double b)
	{
		return toDecimal(a).compareTo(toDecimal(b)) >= 0;
	}

	public static boolean isDoubleEqual(double a, double b)
	{
		return toDecimal(a).compareTo(toDecimal(b)) == 0;
	}

	public static double add(double a, double b)
	{
		return toDecimal(a).add(toDecimal(b)).doubleValue();
	}

	public static double sub(double a, double b)
	{
		return toDecimal(a).subtract(toDecimal(b)).doubleValue();
	}

	public static double mul(double a, double b)
	{
		return toDecimal(a).multiply(toDecimal(b)).doubleValue();
	}

	public static double div(double a, double b)
	{
		return toDecimal(a).divide(toDecimal(b), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入到scale位小数
	 */
	public static double round(double d, int scale)
	{
		return toDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 格式模式：pattern重复count次，"#"以总是显示的"0"代替
	 */
	public static String genPattern(String pattern, int count)
	{
		return StringUtils.repeat("#".equals(pattern) ? "0" : pattern, count);
	}

	/**
	 * 四舍五入到decLen位小数，不足补零；整数部分从不截短
	 */
	public static String formatDouble(double d, int intLen, int decLen)
	{
		return formatDecimal(toDecimal(d), intLen, decLen);
	}

	public static String formatDecimal(BigDecimal d)
	{
		return d.toPlainString();
	}

	public static String formatDecimal(BigDecimal d, int intLen, int decLen)
	{
		return d.setScale(decLen, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}

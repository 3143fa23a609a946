package com.norlador.intelliplatform.base.common.tools;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * <p>字符串工具类</p>
 */
public class StringUtil
{
	/**
	 * 去掉左边的空白
	 */
	public static String trimLeft(String str)
	{
		return StringUtils.stripStart(str, null);
	}

	/**
	 * 去掉右边的空白
	 */
	public static String trimRight(String str)
	{
		return StringUtils.stripEnd(str, null);
	}

	/**
	 * 左补"0"到指定长度，超长时保留右边len位
	 */
	public static String fillHeadCharsLen(String str, int len)
	{
		return fillHeadCharsLen(str, "0", len);
	}

	/**
	 * 右补"0"到指定长度，超长时保留左边len位
	 */
	public static String fillBackCharsLen(String str, int len)
	{
		return fillBackCharsLen(str, "0", len);
	}

	/**
	 * 左边重复补fill到指定长度，超长时保留右边len位
	 */
	public static String fillHeadCharsLen(String str, String fill, int len)
	{
		StringBuffer buf = new StringBuffer(nullToSpace(str));
		while (buf.length() < len)
		{
			buf.insert(0, fill);
		}
		return buf.substring(buf.length() - len);
	}

	/**
	 * 右边重复补fill到指定长度，超长时保留左边len位
	 */
	public static String fillBackCharsLen(String str, String fill, int len)
	{
		StringBuffer buf = new StringBuffer(nullToSpace(str));
		while (buf.length() < len)
		{
			buf.append(fill);
		}
		return buf.substring(0, len);
	}

	/**
	 * 左边补count个"0"
	 */
	public static String fillHeadChars(String str, int count)
	{
		return fillHeadChars(str, "0", count);
	}

	/**
	 * 右边补count个"0"
	 */
	public static String fillBackChars(String str, int count)
	{
		return fillBackChars(str, "0", count);
	}

	/**
	 * 左边补count个fill
	 */
	public static String fillHeadChars(String str, String fill, int count)
	{
		return StringUtils.repeat(fill, count) + nullToSpace(str);
	}

	/**
	 * 右边补count个fill
	 */
	public static String fillBackChars(String str, String fill, int count)
	{
		return nullToSpace(str) + StringUtils.repeat(fill, count);
	}

	/**
	 * null或全是空白时为true
	 */
	public static boolean isEmpty(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	public static boolean isStrEmpty(String str)
	{
		return isEmpty(str);
	}

	/**
	 * 去掉右边的空白，null返回""
	 */
	public static String getValue(String str)
	{
		return str == null ? "" : trimRight(str);
	}

	/**
	 * 长度不超过max时为true，null为false
	 */
	public static boolean chkTextLen(String str, int max)
	{
		return str != null && str.length() <= max;
	}

	/**
	 * 去掉两端空白后长度不超过max时为true，null为false
	 */
	public static boolean chkTextTrimLen(String str, int max)
	{
		return str != null && str.trim().length() <= max;
	}

	/**
	 * 只含单字节字符时为true
	 */
	public static boolean isStrEn(String str)
	{
		if (str == null)
		{
			return true;
		}
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) > 0x7f)
			{
				return false;
			}
		}
		return true;
	}

	public static boolean isCharNum(char c)
	{
		return c >= '0' && c <= '9';
	}

	public static boolean isCharLetter(char c)
	{
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	/**
	 * 只含数字时为true，null为true
	 */
	public static boolean isStrNum(String str)
	{
		if (str == null)
		{
			return true;
		}
		for (int i = 0; i < str.length(); i++)
		{
			if (!isCharNum(str.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * 是否数值
	 */
	public static boolean isNum(String str)
	{
		try
		{
			new BigDecimal(str.trim());
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * 只含字母时为true，null为true
	 */
	public static boolean isStrLetter(String str)
	{
		if (str == null)
		{
			return true;
		}
		for (int i = 0; i < str.length(); i++)
		{
			if (!isCharLetter(str.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	public static String nullToSpace(String str)
	{
		return str == null ? "" : str;
	}

	/**
	 * 第一个非空白字符
	 */
	public static char strToChar(String str)
	{
		return str.trim().charAt(0);
	}

	/**
	 * 每个字节转为两位十六进制
	 */
	public static String encodeSQL(String str)
	{
		StringBuffer buf = new StringBuffer();
		byte[] bytes = toBytes(str);
		for (int i = 0; i < bytes.length; i++)
		{
			buf.append(fillHeadCharsLen(Integer.toHexString(bytes[i] & 0xff), 2));
		}
		return buf.toString();
	}

	public static String decodeSQL(String str)
	{
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		try
		{
			return new String(bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	private static byte[] toBytes(String str)
	{
		try
		{
			return str.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * 去掉url前面的base部分
	 */
	public static String getAbsolutePath(String url, String base)
	{
		return url.startsWith(base) ? url.substring(base.length()) : url;
	}

	/**
	 * 截取子串，end为-1时截到末尾
	 */
	public static String getSubString(String str, int begin, int end)
	{
		return end == -1 ? str.substring(begin) : str.substring(begin, end);
	}

	/**
	 * 不足len个时补""，从不截短
	 */
	public static String[] getValues(String[] values, int len)
	{
		if (values.length >= len)
		{
			return values;
		}
		String[] result = new String[len];
		for (int i = 0; i < len; i++)
		{
			result[i] = i < values.length ? values[i] : "";
		}
		return result;
	}

	public static String replaceStrAll(String str, String from, String to)
	{
		return StringUtils.replace(str, from, to);
	}

	/**
	 * 把换行替换为rep
	 */
	public static String replaceStr(String str, String rep)
	{
		return str.replaceAll("\r\n|\n", Matcher.quoteReplacement(rep));
	}

	public static boolean includestr(String str, String[] strs)
	{
		for (int i = 0; i < strs.length; i++)
		{
			if (strs[i].equals(str))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 按换行拆分文本域的值
	 */
	public static String[] getAreaValues(String str)
	{
		return str.split("\r\n|\n");
	}

	public static String getrealAreaValues(String str)
	{
		return str.replace('|', '\n');
	}

	public static int countChar(String str, char c)
	{
		return StringUtils.countMatches(str, String.valueOf(c));
	}

	public static String strArrayToStr(String[] strs)
	{
		return StringUtils.join(strs);
	}

	/**
	 * 行列转置
	 */
	public static String[][] rowToColumn(String[][] strs)
	{
		String[][] result = new String[strs[0].length][strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			for (int j = 0; j < strs[i].length; j++)
			{
				result[j][i] = strs[i][j];
			}
		}
		return result;
	}

	/**
	 * 每个空白字符替换为rep
	 */
	public static String replaceWhiteSpace(String str, String rep)
	{
		return str.replaceAll("\\s", Matcher.quoteReplacement(rep));
	}

	/**
	 * 截断(不四舍五入)到scale位小数，不补零
	 */
	public static String double2str(double d, int scale)
	{
		BigDecimal value = new BigDecimal(Double.toString(d)).setScale(scale, BigDecimal.ROUND_DOWN);
		String str = value.toPlainString();
		if (str.indexOf('.') >= 0)
		{
			str = StringUtils.stripEnd(StringUtils.stripEnd(str, "0"), ".");
		}
		return str;
	}

	public static String[] doSplit(String str, char separator)
	{
		return str.split(Pattern.quote(String.valueOf(separator)));
	}

	public static String[] strSplit(String str, String separator)
	{
		return str.split(Pattern.quote(separator));
	}

	/**
	 * 拆分后最多取limit个，其余丢弃
	 */
	public static String[] split(String str, String separator, int limit)
	{
		String[] all = strSplit(str, separator);
		if (all.length <= limit)
		{
			return all;
		}
		String[] result = new String[limit];
		System.arraycopy(all, 0, result, 0, limit);
		return result;
	}

	/**
	 * 取前n个字符，超长时加"..."
	 */
	public static String strIntercept(String str, int n)
	{
		return str.length() > n ? str.substring(0, n) + "..." : str;
	}

	/**
	 * 左补"0"到len位，数字本身从不截短
	 */
	public static String intToFixLenString(long value, int len)
	{
		String str = String.valueOf(value);
		return str.length() >= len ? str : fillHeadCharsLen(str, len);
	}

	public static String include(String str)
	{
		return "%" + str + "%";
	}

	public static String rightInclude(String str)
	{
		return "%" + str;
	}

	public static String leftInclude(String str)
	{
		return str + "%";
	}

	/**
	 * 逗号分隔的列表中是否有item
	 */
	public static boolean isExist(String list, String item)
	{
		return isExist(list, item, ",");
	}

	public static boolean isExist(String list, String item, String separator)
	{
		return includestr(item, strSplit(list, separator));
	}

	/**
	 * fromHead为true时去掉开头的part，否则去掉末尾的part
	 */
	public static String deletion(String str, String part, boolean fromHead)
	{
		return fromHead ? beforeOfDeletion(str, part) : afterOfDeletion(str, part);
	}

	/**
	 * 末尾是part时去掉
	 */
	public static String afterOfDeletion(String str, String part)
	{
		return str.endsWith(part) ? str.substring(0, str.length() - part.length()) : str;
	}

	/**
	 * 开头是part时去掉
	 */
	public static String beforeOfDeletion(String str, String part)
	{
		return str.startsWith(part) ? str.substring(part.length()) : str;
	}

	/**
	 * 以SQL字面量形式追加str(单引号加倍)，more为true时再加","
	 */
	public static StringBuffer populate(StringBuffer buf, String str, boolean more)
	{
		buf.append('\'').append(StringUtils.replace(str, "'", "''")).append('\'');
		if (more)
		{
			buf.append(',');
		}
		return buf;
	}

	public static List strToList(String str, String separator)
	{
		List list = new ArrayList();
		String[] strs = strSplit(str, separator);
		for (int i = 0; i < strs.length; i++)
		{
			list.add(strs[i]);
		}
		return list;
	}

	/**
	 * null返回null
	 */
	public static String[] listToStrArray(List list)
	{
		if (list == null)
		{
			return null;
		}
		String[] strs = new String[list.size()];
		for (int i = 0; i < strs.length; i++)
		{
			Object o = list.get(i);
			strs[i] = o == null ? null : o.toString();
		}
		return strs;
	}

	public static String listToStr(List list, String separator)
	{
		StringBuffer buf = new StringBuffer();
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			buf.append(it.next());
			if (it.hasNext())
			{
				buf.append(separator);
			}
		}
		return buf.toString();
	}

	public static String objectArrayToStr(Object[] objs, String separator)
	{
		return StringUtils.join(objs, separator);
	}
}

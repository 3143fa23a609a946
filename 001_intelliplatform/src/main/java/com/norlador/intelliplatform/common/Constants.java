/*
 * Shared constants: table delete-flag and status values, resource type codes, a date pattern, and
 * message keys grouped as error, information and warning. Every String field here is initialised
 * from a literal, so it is a compile-time constant that javac copies into calling classes, and
 * changing a value only takes effect in callers once they are recompiled. The two Integer fields
 * are boxed objects, not constants, and are read at run time.
 */
package com.norlador.intelliplatform.common;

public class Constants {
	
	
	/**
	 * The delete-flag values are lower-case, so an equals comparison against stored upper-case Y
	 * or N fails; use equalsIgnoreCase where the stored case is not certain.
	 */
	public static final String TABLE_DELFLAG_Y = "y";
	public static final String TABLE_DELFLAG_N = "n";
	
	/**
	 * Status values are the strings "0" and "1", not numbers, so compare them with equals rather
	 * than == or numeric parsing.
	 */
	public static final String TABLE_STATUS_0 = "0";
	public static final String TABLE_STATUS_1 = "1";
	
	/**
	 * These are boxed Integers; compare with equals or intValue(), since == happens to work for 0
	 * and 1 only because Integer.valueOf caches small values.
	 */
	public static final Integer RESOURCE_TYPE_URL = 0;
	public static final Integer RESOURCE_TYPE_MENU = 1;
	
	/**
	 * A SimpleDateFormat-style pattern with 24-hour hours: five seconds past 2:05 pm is written as
	 * 14:05:05 after the year-month-day part.
	 */
	public static final String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
		
	/************************** 错误 *************************/
	
	public static final String MSG_ERR_APP_0000 = "E_APP_0000";
	
	/**
	 * Each error key's value is the constant name without its MSG_ERR_ prefix, starting with E_;
	 * BaseAction.showErrorMessage(String) passes such a key to PropertyMgr.getPropertyByKey to get
	 * the displayed text.
	 */
	public static final String MSG_ERR_APP_0001 = "E_APP_0001";
	
	public static final String MSG_ERR_APP_0002 = "E_APP_0002";
	
	public static final String MSG_ERR_APP_0003 = "E_APP_0003";
	
	public static final String MSG_ERR_APP_0004 = "E_APP_0004";
	
	public static final String MSG_ERR_APP_0005 = "E_APP_0005";
	
	public static final String MSG_ERR_APP_0006 = "E_APP_0006";
	
	public static final String MSG_ERR_APP_0007 = "E_APP_0007";
	
	public static final String MSG_ERR_APP_0008 = "E_APP_0008";
	
	public static final String MSG_ERR_APP_0009 = "E_APP_0009";
	
	public static final String MSG_ERR_APP_0010 = "E_APP_0010";
	
	public static final String MSG_ERR_APP_0011 = "E_APP_0011";
	
	/**
	 * This key is named MSG_E_APP_0080 rather than MSG_ERR_APP_0080, so a search for the MSG_ERR_
	 * form will not find it.
	 */
	public static final String MSG_E_APP_0080 = "E_APP_0080";
	
	public static final String MSG_ERR_APP_0012 = "E_APP_0012";

	public static final String MSG_ERR_APP_0013 = "E_APP_0013";
	
	public static final String MSG_ERR_APP_0014 = "E_APP_0014";
	
	public static final String MSG_ERR_APP_0015 = "E_APP_0015";
	
	public static final String MSG_ERR_APP_0016 = "E_APP_0016";
	
	public static final String MSG_ERR_APP_0017 = "E_APP_0017";
	
	public static final String MSG_ERR_APP_0018 = "E_APP_0018";
	
	public static final String MSG_ERR_APP_0019 = "E_APP_0019";
	
	public static final String MSG_ERR_APP_0020 = "E_APP_0020";
	
	public static final String MSG_ERR_APP_0021 = "E_APP_0021";
	
	public static final String MSG_ERR_APP_0022 = "E_APP_0022";
	
	public static final String MSG_ERR_APP_0023 = "E_APP_0023";
	
	public static final String MSG_ERR_APP_0024 = "E_APP_0024";
	
	public static final String MSG_ERR_APP_0025 = "E_APP_0025";
	
	public static final String MSG_ERR_APP_0026 = "E_APP_0026";
	
	public static final String MSG_ERR_APP_0027 = "E_APP_0027";
	
	public static final String MSG_ERR_APP_0028 = "E_APP_0028";
	
	public static final String MSG_ERR_APP_0029 = "E_APP_0029";
	
	public static final String MSG_ERR_APP_0030 = "E_APP_0030";
	
	public static final String MSG_ERR_APP_0031 = "E_APP_0031";
	
	public static final String MSG_ERR_APP_0032 = "E_APP_0032";
	
	public static final String MSG_ERR_APP_0033 = "E_APP_0033";
	
	public static final String MSG_ERR_APP_0034 = "E_APP_0034";
	
	public static final String MSG_ERR_APP_0035 = "E_APP_0035";
	
	public static final String MSG_ERR_APP_0036 = "E_APP_0036";
	
	public static final String MSG_ERR_APP_0037 = "E_APP_0037";
	
	public static final String MSG_ERR_APP_0038 = "E_APP_0038";
	
	public static final String MSG_ERR_APP_0039 = "E_APP_0039";
	
	public static final String MSG_ERR_APP_0040 = "E_APP_0040";
	
	public static final String MSG_ERR_APP_0041 = "E_APP_0041";
	
	public static final String MSG_ERR_APP_0042 = "E_APP_0042";
	
	public static final String MSG_ERR_APP_0043 = "E_APP_0043";
	
	public static final String MSG_ERR_APP_0044 = "E_APP_0044";
	
	public static final String MSG_ERR_APP_0045 = "E_APP_0045";
	
	public static final String MSG_ERR_APP_0046 = "E_APP_0046";
	
	public static final String MSG_ERR_APP_0047 = "E_APP_0047";
	
	public static final String MSG_ERR_APP_0048 = "E_APP_0048";
	
	public static final String MSG_ERR_APP_0049 = "E_APP_0049";
	
	public static final String MSG_ERR_APP_0050 = "E_APP_0050";
	
	public static final String MSG_ERR_APP_0051 = "E_APP_0051";
	
	public static final String MSG_ERR_APP_0052 = "E_APP_0052";
	
	public static final String MSG_ERR_APP_0053 = "E_APP_0053";
	
	public static final String MSG_ERR_APP_0054 = "E_APP_0054";
	
	public static final String MSG_ERR_APP_0055 = "E_APP_0055";
	
	public static final String MSG_ERR_APP_0056 = "E_APP_0056";
	
	public static final String MSG_ERR_APP_0057 = "E_APP_0057";
	
	public static final String MSG_ERR_APP_0058 = "E_APP_0058";
	
	public static final String MSG_ERR_APP_0059 = "E_APP_0059";
	
	public static final String MSG_ERR_APP_0060 = "E_APP_0060";
	
	public static final String MSG_ERR_APP_0061 = "E_APP_0061";
	
	public static final String MSG_ERR_APP_0062 = "E_APP_0062";
	
	public static final String MSG_ERR_APP_0063 = "E_APP_0063";
	
	public static final String MSG_ERR_APP_0064 = "E_APP_0064";
	
	public static final String MSG_ERR_APP_0065 = "E_APP_0065";
	
	public static final String MSG_ERR_APP_0066 = "E_APP_0066";
	
	public static final String MSG_ERR_APP_0067 = "E_APP_0067";
	
	public static final String MSG_ERR_APP_0068 = "E_APP_0068";
	
	public static final String MSG_ERR_APP_0069 = "E_APP_0069";
	
	public static final String MSG_ERR_APP_0070 = "E_APP_0070";
	
	public static final String MSG_ERR_APP_0071 = "E_APP_0071";
	
	public static final String MSG_ERR_APP_0072 = "E_APP_0072";

	public static final String MSG_ERR_APP_0073 = "E_APP_0073";

	public static final String MSG_ERR_APP_0074 = "E_APP_0074";

	public static final String MSG_ERR_APP_0075 = "E_APP_0075";

	public static final String MSG_ERR_APP_0076 = "E_APP_0076";
	
	public static final String MSG_ERR_APP_0077 = "E_APP_0077";

	/**
	 * Numbering jumps from 0077 to 0081 here; 0080 is declared further up under the MSG_E_APP_
	 * name.
	 */
	public static final String MSG_ERR_APP_0081 = "E_APP_0081";

	public static final String MSG_ERR_APP_0082 = "E_APP_0082";

	public static final String MSG_ERR_APP_0083 = "E_APP_0083";

	public static final String MSG_ERR_APP_0084 = "E_APP_0084";

	public static final String MSG_ERR_APP_0085 = "E_APP_0085";

	public static final String MSG_ERR_APP_0086 = "E_APP_0086";
	
	public static final String MSG_ERR_APP_0087 = "E_APP_0087";
	
	/**
	 * The five-digit keys 11001 to 11006 sit between 0087 and 0088, so declaration order is not
	 * numeric order; look keys up by value.
	 */
	public static final String MSG_ERR_APP_11001 = "E_APP_11001";
	
	public static final String MSG_ERR_APP_11002 = "E_APP_11002";
		
	public static final String MSG_ERR_APP_11003 = "E_APP_11003";
	
	public static final String MSG_ERR_APP_11004 = "E_APP_11004";
	
	public static final String MSG_ERR_APP_11005 = "E_APP_11005";
	
	public static final String MSG_ERR_APP_11006 = "E_APP_11006";
	
	/**
	 * Numbering resumes at 0088 after the five-digit block and runs up to 0112.
	 */
	public static final String MSG_ERR_APP_0088 = "E_APP_0088";
	
	public static final String MSG_ERR_APP_0089 = "E_APP_0089";
	
	public static final String MSG_ERR_APP_0090 = "E_APP_0090";
	
	public static final String MSG_ERR_APP_0091 = "E_APP_0091";
	
	public static final String MSG_ERR_APP_0092 = "E_APP_0092";
	
	public static final String MSG_ERR_APP_0093 = "E_APP_0093";
	
	public static final String MSG_ERR_APP_0094 = "E_APP_0094";
	
	public static final String MSG_ERR_APP_0095 = "E_APP_0095";
	
	public static final String MSG_ERR_APP_0096 = "E_APP_0096";
	
	public static final String MSG_ERR_APP_0097 = "E_APP_0097";
	
	public static final String MSG_ERR_APP_0098 = "E_APP_0098";
	
	public static final String MSG_ERR_APP_0099 = "E_APP_0099";
	
	public static final String MSG_ERR_APP_0100 = "E_APP_0100";
	
	public static final String MSG_ERR_APP_0101 = "E_APP_0101";
	
	public static final String MSG_ERR_APP_0102 = "E_APP_0102";
	
	public static final String MSG_ERR_APP_0103 = "E_APP_0103";
	
	public static final String MSG_ERR_APP_0104 = "E_APP_0104";
	
	public static final String MSG_ERR_APP_0105 = "E_APP_0105";
	
	public static final String MSG_ERR_APP_0106 = "E_APP_0106";
	
	public static final String MSG_ERR_APP_0107 = "E_APP_0107";
	
	public static final String MSG_ERR_APP_0108 = "E_APP_0108";
	
	public static final String MSG_ERR_APP_0109 = "E_APP_0109";
	
	public static final String MSG_ERR_APP_0110 = "E_APP_0110";
	
	public static final String MSG_ERR_APP_0111 = "E_APP_0111";
	
	public static final String MSG_ERR_APP_0112 = "E_APP_0112";
	
	/************************** 错误 *************************/
	
	
	
	/************************** 信息 *************************/
	
	public static final String MSG_INF_APP_0000 = "I_APP_0000";
	
	/**
	 * Information keys start with I_ and fit showInfoMessage or toNextPage in BaseAction, which
	 * resolve the key and show the text as an info hint.
	 */
	public static final String MSG_INF_APP_0001 = "I_APP_0001";
	
	public static final String MSG_INF_APP_0002 = "I_APP_0002";
	
	public static final String MSG_INF_APP_0003 = "I_APP_0003";
	
	/************************** 信息 *************************/

	
	
	/************************** 警告 *************************/
	
	public static final String MSG_WAR_APP_0000 = "W_APP_0000";
	
	/************************** 警告 *************************/

	/**
	 * 公共组
	 */
	public static final String PUBLIC_GROUP_NAME = "publicGroup";

	/**
	 * 索引键值query
	 */
	public static final String KEYGEN_QUERY_NAME = "updateKeyValue";

	/**
	 * The value is case-sensitive text used as a name, so changing it changes the name every user
	 * of this constant works with.
	 */
	public static final String SESSION_OBJECT = "SessionObject";

}

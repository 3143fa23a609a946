/*
 * Holds the base module's shared constants: session and MDC attribute keys, business-type labels,
 * log and code category codes, permission codes and bit flags, message IDs, and default component
 * names. The class has no methods, and other code reads these fields statically. The message IDs
 * are keys passed to PropertyMgr.getPropertyByKey, as the logging advices in this module do, so
 * each message template's placeholders must match the arguments its caller supplies. Several
 * constants share one value: MDCKey and LOGIN_ID both hold loginId, and some message IDs repeat.
 * Such constants are interchangeable wherever the string itself is compared or looked up.
 */
package com.norlador.intelliplatform.base.common;

/**
 * 公共基础常量定义类
 * 
 */
public class BaseConstants {

	/**
	 * MDC轨迹变量定义
	 */
	public static final String MDCKey = "loginId";

	/**
	 * session变量定义
	 */
	// 登录ID
	public static final String LOGIN_ID = "loginId";

	// 登录密码
	public static final String PASSWD = "passwd";

	// 用户Profile
	public static final String USER_PROFILE = "UserProfile";

	// 用户Profile列表
	public static final String USER_PROFILE_LIST = "UserProfileList";

	// 营业机构业务类型
	public static final String ORG_BIZ_TYPE = "org_biz_type";

	// 报表业务类型
	public static final String REPORT_BIZ_TYPE = "report_biz_type";

	/**
	 * user变量定义
	 */
	public static final String USER = "UserVO";

	/**
	 * Session attribute keys; whatever stores a value and whatever reads it back must use the same
	 * constant, because the literal string is the lookup key.
	 */
	public static final String SESSION_LOGON_PROFILE = "logonProfile";

	public static final String SESSION_INIT_PROFILE = "initProfile";

	public static final String SESSION_POSITIONS = "positions";

	public static final String SESSION_INIT_POSITIONS = "initPositions";

	/**
	 * Unlike the keys above this field is not final, so its value is read at each use rather than
	 * inlined into calling classes at compile time.
	 */
	public static String USER_NAME = "User_Name";

	/**
	 * 常量定义
	 */

	// 最大字符长度（整数位）
	public static final int MAX_LENGTH_INTEGER = 12;

	// 最大字符长度（小数位）
	public static final int MAX_LENGTH_FRACTION = 12;

	/**
	 * 系统业务类型定义
	 */

	// 登录模块
	public static final String BIZ_TYPE_001 = "登录模块";

	// 组织维护
	public static final String BIZ_TYPE_002 = "组织维护";

	// 人员维护
	public static final String BIZ_TYPE_003 = "人员维护";

	// URL设置
	public static final String BIZ_TYPE_004 = "URL设置";

	// 标准岗维护
	public static final String BIZ_TYPE_005 = "标准岗维护";

	// 授权管理
	public static final String BIZ_TYPE_006 = "授权管理";

	// 角色维护
	public static final String BIZ_TYPE_007 = "sm_ul";

	// 代码设置
	public static final String BIZ_TYPE_008 = "代码设置";

	// 代码类及代码项维护
	public static final String BIZ_TYPE_009 = "sm_cl_ci";

	// 菜单设置
	public static final String BIZ_TYPE_010 = "菜单设置";

	// 功能设置
	public static final String BIZ_TYPE_011 = "功能设置";

	// 菜单权限维护
	public static final String BIZ_TYPE_013 = "菜单权限维护";

	// 功能权限维护
	public static final String BIZ_TYPE_014 = "功能权限维护";

	// 角色权限维护
	public static final String BIZ_TYPE_015 = "sm_role_auth";

	// 系统设置
	public static final String BIZ_TYPE_016 = "sm_biz";

	// 修改密码
	public static final String BIZ_TYPE_017 = "修改密码";

	// 系统设置
	public static final String BIZ_TYPE_018 = "sm_product";

	// 资源维护
	public static final String BIZ_TYPE_019 = "sm_resource";

	// 分级规则设置
	public static final String BIZ_TYPE_020 = "分级规则设置";

	/**
	 * 系统日志类别定义
	 */

	// 默认
	public static final String LOG_TYPE_01 = "01";

	// 维护
	public static final String LOG_TYPE_02 = "02";

	// 查询详情
	public static final String LOG_TYPE_03 = "03";

	// 查询列表
	public static final String LOG_TYPE_04 = "04";

	// 查询组织机构
	public static final String LOG_TYPE_05 = "05";

	// 验证唯一性
	public static final String LOG_TYPE_06 = "06";

	// 业务处理
	public static final String LOG_TYPE_07 = "07";

	// 异常信息
	public static final String LOG_TYPE_08 = "08";

	/**
	 * 系统日志类别定义（记录使用）
	 */
	public static final String LOG_RECORD_TYPE_01 = "01";

	/**
	 * Record-type codes reuse the same strings "01" to "03" as LOG_TYPE_01 to LOG_TYPE_03, so a
	 * stored value alone does not show which of the two sets it came from.
	 */
	public static final String LOG_RECORD_TYPE_02 = "02";

	public static final String LOG_RECORD_TYPE_03 = "03";

	/**
	 * 代码用类别定义
	 */
	// 系统业务类型
	public static final String CODE_TYPE_0001 = "0001";

	// 日志错误级别
	public static final String CODE_TYPE_0002 = "0002";

	// 系统标识
	public static final String CODE_TYPE_0003 = "0003";

	// 代码类别
	public static final String CODE_TYPE_0004 = "0004";

	// 用户状态
	public static final String CODE_TYPE_0005 = "0005";

	// 用户机构类型
	public static final String CODE_TYPE_0006 = "0006";

	// 权限类型
	public static final String CODE_TYPE_0007 = "0007";

	// 审批级别
	public static final String CODE_TYPE_0008 = "0008";

	// 职别
	public static final String CODE_TYPE_0009 = "0009";

	// 角色共享方式
	public static final String CODE_TYPE_0010 = "0010";

	// 角色属性
	public static final String CODE_TYPE_0011 = "0011";

	/**
	 * 传递信息共通常量
	 */
	// 结果ID列表
	public static final String ID_LIST = "IdList";

	// 新追加对象
	public static final String INSERT_BEAN_LIST = "insertBeanList";

	// 删除对象
	public static final String DELETE_BEAN_LIST = "deleteBeanList";

	// 更新对象
	public static final String UPDATE_BEAN_LIST = "updateBeanList";

	/**
	 * SQLMap-XML文件常数
	 */
	public static final String SQLMAP_CODEINFO_INSERT = "codeinfo.insert";

	/**
	 * SQL map statement IDs all carry the codeinfo prefix; each one must match a statement id
	 * defined in the SQL map XML.
	 */
	public static final String SQLMAP_CODEINFO_UPDATE = "codeinfo.update";

	public static final String SQLMAP_CODEINFO_DELETE = "codeinfo.delete";

	public static final String SQLMAP_CODEINFO_SELECT = "codeinfo.select";
	
	public static final String SQLMAP_CODEINFO_SELECTCOUNT = "codeinfo.selectcount";
	

	/**
	 * 权限类型定义
	 */

	// 菜单类别
	public static final String AUTH_TYPE_01 = "1";

	// 功能类别
	public static final String AUTH_TYPE_02 = "2";

	// 业务对象类别
	public static final String AUTH_TYPE_03 = "3";

	// 报表认证类别
	public static final String AUTH_TYPE_04 = "4";

	/**
	 * 权限代码定义
	 */
	// 菜单权限代码起始码
	public static final String AUTHCORD_PREF_01 = "M_";

	// 功能权限代码起始码
	public static final String AUTHCORD_PREF_02 = "P_";

	// 业务对象权限代码起始码
	public static final String AUTHCORD_PREF_03 = "U_";

	// 报表权限代码起始码
	public static final String AUTHCORD_PREF_04 = "R_";

	// 固定时间段权限代码起始码
	public static final String AUTHCORD_PREF_05 = "S_";

	// 业务对象选项代码起始码
	public static final String AUTHCORD_PREF_06 = "B_";

	/**
	 * 角色类型
	 */
	// 系统管理员
	public static final String ROLE_TYPE_01 = "1";

	// 机构管理员
	public static final String ROLE_TYPE_02 = "2";

	// 机构角色
	public static final String ROLE_TYPE_03 = "3";

	// 人员角色
	public static final String ROLE_TYPE_04 = "4";
	
	// 数据查询类型
	public static int FUNCTYPE_SQL=0;
   
	/**
	 * Query function types run 0 to 3 in declaration order, starting with FUNCTYPE_SQL.
	 */
	public static int FUNCTYPE_VARIABLE=1;
	
	public static int FUNCTYPE_TABLEFIELD=2;
	
	public static int FUNCTYPE_OPERRATOR=3;
	
	// 查询条件数据类型
	
	public static int FIELDTYPE_DATE=2;
	
	/**
	 * Field data types run from 2 to 5, and no field type here takes the value 0 or 1.
	 */
	public static int FIELDTYPE_STRING=3;
	
	public static int FIELDTYPE_NUMBER=4;
	
	public static int FIELDTYPE_SQL=5;
  
	/**
	 * 权限代码定义 用于动态产生权限代码定义
	 */

	public static String PERMISSION_CODE_READ = "P_READ";

	/**
	 * Each permission has three fields that belong together: a code string, a Chinese display
	 * label and a bit value.
	 */
	public static String PERMISSION_CODE_READ_CN = "查看";

	/**
	 * The bit values are distinct powers of two (1, 2, 4, 8, 16), so a set of permissions packs
	 * into one int with |. For example READ|WRITE|DELETE = 1+2+8 = 11, and 11 & 4 = 0 shows that
	 * CREATE is absent.
	 */
	public static int PERMISSION_CODE_READ_NUM = 1 << 0;

	public static String PERMISSION_CODE_WRITE = "P_WRITE";

	public static String PERMISSION_CODE_WRITE_CN = "修改";

	public static int PERMISSION_CODE_WRITE_NUM = 1 << 1;

	public static String PERMISSION_CODE_CREATE = "P_CREATE";

	public static String PERMISSION_CODE_CREATE_CN = "新增";

	public static int PERMISSION_CODE_CREATE_NUM = 1 << 2;

	public static String PERMISSION_CODE_DELETE = "P_DELETE";

	public static String PERMISSION_CODE_DELETE_CN = "删除";

	public static int PERMISSION_CODE_DELETE_NUM = 1 << 3;

	public static String PERMISSION_CODE_ADMIN = "P_ADMIN";

	public static String PERMISSION_CODE_ADMIN_CN = "配置";

	/**
	 * ADMIN is bit 4, value 16; all five permissions together give 31.
	 */
	public static int PERMISSION_CODE_ADMIN_NUM = 1 << 4;

	/**
	 * 消息ID定义 用于获取消息提示文件的消息ID定义
	 */

	public static final String MSG_NO_EXCEPTION = "I_BASE_0000";

	/**
	 * Shares I_BASE_0001 with MSG_INF_BASE_0001, just as MSG_NO_EXCEPTION shares I_BASE_0000 with
	 * MSG_INF_BASE_0000. Each pair resolves to one message text, so editing that text changes both
	 * uses.
	 */
	public static final String MSG_OPERATION_SUCCESS = "I_BASE_0001";

	/**
	 * Error IDs follow the E_BASE_nnnn pattern, and each constant's numeric suffix matches the
	 * number in its key.
	 */
	public static final String MSG_ERR_BASE_0000 = "E_BASE_0000";

	public static final String MSG_ERR_BASE_0001 = "E_BASE_0001";

	public static final String MSG_ERR_BASE_0002 = "E_BASE_0002";

	public static final String MSG_ERR_BASE_0003 = "E_BASE_0003";

	public static final String MSG_ERR_BASE_0004 = "E_BASE_0004";

	public static final String MSG_ERR_BASE_0005 = "E_BASE_0005";

	public static final String MSG_ERR_BASE_0006 = "E_BASE_0006";

	public static final String MSG_ERR_BASE_0007 = "E_BASE_0007";

	public static final String MSG_ERR_BASE_0008 = "E_BASE_0008";

	public static final String MSG_ERR_BASE_0009 = "E_BASE_0009";

	public static final String MSG_ERR_BASE_0010 = "E_BASE_0010";

	public static final String MSG_ERR_BASE_0011 = "E_BASE_0011";

	public static final String MSG_ERR_BASE_0012 = "E_BASE_0012";

	public static final String MSG_ERR_BASE_0013 = "E_BASE_0013";

	public static final String MSG_ERR_BASE_0014 = "E_BASE_0014";

	public static final String MSG_ERR_BASE_0015 = "E_BASE_0015";

	public static final String MSG_ERR_BASE_0016 = "E_BASE_0016";

	public static final String MSG_ERR_BASE_0017 = "E_BASE_0017";

	public static final String MSG_ERR_BASE_0018 = "E_BASE_0018";

	public static final String MSG_ERR_BASE_0019 = "E_BASE_0019";

	public static final String MSG_ERR_BASE_0020 = "E_BASE_0020";

	public static final String MSG_ERR_BASE_0021 = "E_BASE_0021";

	public static final String MSG_ERR_BASE_0022 = "E_BASE_0022";

	public static final String MSG_ERR_BASE_0023 = "E_BASE_0023";

	public static final String MSG_ERR_BASE_0024 = "E_BASE_0024";

	/**
	 * LogThrowAdvice uses E_BASE_0025 with four arguments: the target class name, the method name,
	 * the exception's toString, and an exception-statistics XML string.
	 */
	public static final String MSG_LOG_EXCEPTION = "E_BASE_0025";

	public static final String MSG_ERR_BASE_0026 = "E_BASE_0026";

	public static final String MSG_ERR_BASE_0027 = "E_BASE_0027";

	//插入未有用户名
	public static final String MSG_ERR_BASE_0028 = "E_BASE_0028";
	
	//插入未有角色SELECT_AREA
	public static final String MSG_ERR_BASE_0030 = "E_BASE_0030";
	
	//插入未有角色SELECT_ORG
	public static final String MSG_ERR_BASE_0031 = "E_BASE_0031";
	
	//插入未有角色区域类型相同
	public static final String MSG_ERR_BASE_0032 = "E_BASE_0032";
	
	//插入未有角色银行范围相同
	public static final String MSG_ERR_BASE_0033 = "E_BASE_0033";
	
	

	// 提示性错误消息
	public static final String MSG_INF_BASE_0000 = "I_BASE_0000";
	// 未输入的错误消息
	public static final String MSG_INF_BASE_0001 = "I_BASE_0001";

	/**
	 * Information IDs continue from I_BASE_0002 to I_BASE_0007. I_BASE_0008 to I_BASE_0011 are
	 * taken by the login and AOP logging messages below.
	 */
	public static final String MSG_INF_BASE_0002 = "I_BASE_0002";

	public static final String MSG_INF_BASE_0003 = "I_BASE_0003";

	public static final String MSG_INF_BASE_0004 = "I_BASE_0004";

	public static final String MSG_INF_BASE_0005 = "I_BASE_0005";

	public static final String MSG_INF_BASE_0006 = "I_BASE_0006";

	public static final String MSG_INF_BASE_0007 = "I_BASE_0007";

	// 警告性消息
	public static final String MSG_WAR_BASE_0000 = "W_BASE_0000";

	// 登录成功
	public static final String MSG_LOGIN_SUCCESS = "I_BASE_0008";

	/**
	 * 方法执行前后记录 用于AOP记录
	 */
	public static final String MSG_LOG_BEFORE = "I_BASE_0009";

	/**
	 * Used by LogAfterAdvice and LogAroundAdvice, with the return value as the third argument.
	 */
	public static final String MSG_LOG_AFTER = "I_BASE_0010";

	/**
	 * LogAroundAdvice uses this with the class name, method name and elapsed milliseconds;
	 * MSG_LOG_TIME below holds the same key.
	 */
	public static final String MSG_LOG_METHODTIME = "I_BASE_0011";

	/**
	 * Three section names, followed by three default class names declared in the same order.
	 */
	public static final String DEF_SECTIONNAME_MEDIATOR = "DataMediator";

	public static final String DEF_SECTIONNAME_BUSINESSOBJECT = "BusinessObject";

	public static final String DEF_SECTIONNAME_QUERYFACTORYOBJECT = "QueryFactoryObject";

	public static final String DEF_DATAMEDIATOR_CLASS = "HibernateMediator";

	public static final String DEF_BUSINESSOBJECT_CLASS = "BaseBusinessObject";

	public static final String DEF_QUERYFACTORYOBJECT_CLASS = "BaseQueryFactory";

	/**
	 * 执行方法的处理时间
	 */
	public static final String MSG_LOG_TIME = "I_BASE_0011";

	/**
	 * DAO层类型
	 */
	public static final String DAO_TYPE_HIBERNATE = "Hibernate";

	/**
	 * The DAO type names mix case styles (Hibernate, iBatis, JDBC), so a case-sensitive equals
	 * comparison needs the exact spelling.
	 */
	public static final String DAO_TYPE_IBATIS = "iBatis";

	public static final String DAO_TYPE_JDBC = "JDBC";
}

/*
 * A Hibernate string type that reads a column through StringType.get and strips its leading and
 * trailing whitespace; an SQL NULL stays null.
 */
package com.norlador.intelliplatform.base.common.hib;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.type.StringType;

/**
 * 映射数据库字段类型的过程中，
 * 处理映射字段保存到VO前，去掉首尾空白
 * 
 */
public class TrimStringType extends StringType {

	private static final long serialVersionUID = 4777062616840458368L;

	/**
	 * 映射为String的过程中，删除首尾空白
	 */
	public Object get(ResultSet rs, String name) throws SQLException {
		Object object = super.get(rs, name);
		// A padded value such as "ab  " is returned as "ab".
		return object == null 
			? null 
			: ((String) object).trim();
	}

}

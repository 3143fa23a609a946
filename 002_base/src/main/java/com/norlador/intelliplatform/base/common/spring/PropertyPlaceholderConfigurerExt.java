/*
 * Extends Spring's placeholder resolution so that a placeholder may carry an inline default after
 * a separator, "|" unless another is configured. The text before the separator is looked up as a
 * property key, and the text after it is used when that key is absent.
 */
package com.norlador.intelliplatform.base.common.spring;

import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class PropertyPlaceholderConfigurerExt extends PropertyPlaceholderConfigurer {
	private static String PLACEHOLDER_DEFAULT_VALUE_SEPARATOR = "|";	//默认的默认值分隔符
	
	private String placeholderSeparator = PLACEHOLDER_DEFAULT_VALUE_SEPARATOR;	//占位符默认值分隔符
	
	public String getPlaceholderSeparator() {
    	return placeholderSeparator;
    }
    
	public void setPlaceholderSeparator(String placeholderSeparator) {
    	this.placeholderSeparator = placeholderSeparator;
    }

	@Override
    protected String resolvePlaceholder(String placeholder, Properties props) {
		String propVal = null;	//占位符对应的属性值 
		
		// The first occurrence splits key from default, so "a|b|c" looks up key "a" with default
		// "b|c".
		int separatorIndex = placeholder.indexOf(this.placeholderSeparator);	//分隔符位置
		
		// With no separator, the superclass resolves the whole name as is.
		if(separatorIndex == -1) {		//判断占位符中是否包括默认值
	        return super.resolvePlaceholder(placeholder, props);
        }
		
		String propKey = placeholder.substring(0, separatorIndex);	//占位符属性键
		// The default starts right after the separator, whatever its length. "a|" gives an empty
		// default.
		String defPropVal = placeholder.substring(separatorIndex + this.placeholderSeparator.length());	//默认属性值
		
		// A present key wins even when its value is empty; e.g. "port|8080" yields 8080 only if
		// port is missing.
		propVal = props.getProperty(propKey, defPropVal);
		
		return propVal;	//返回占位符对应的属性值
    }
	
	
}

package com.norlador.intelliplatform.iwf.template.service;

import com.norlador.intelliplatform.base.exception.ServiceException;

import java.util.List;

/**
 * I3s流程模板管理接口
 */
public interface ITemplateMgrService {
	/**
	 * Spring ID
	 */
	public static final String BEAN_ID = "templateMgrService";
	
	/**
	 * 取得所有流程模板列表
	 * @param withVersion 流程模板是否带版本号
	 * @return 流程模板列表，每条记录中包括如下key：
	 * <p><b>id</b>	模板(或包)ID
	 * <p><b>parentid</b>	父包ID
	 * <p><b>type</b>	类型:<p>p:包<p>u:未发布模板<p>t:发布模板
	 * <p><b>label</b>	包名[+模板名+版本号]
	 * <p><b>handle</b>	包Handle/模板Handle
	 * <p><b>tmplname</b>	模板名称
	 * <p><b>mainversion</b>	模板主版本号
	 * <p><b>subversion</b>	模板子版本号
	 * <p><b>tmplid</b>	模板Id
	 * <p><b>packageid</b>	模板对应的包ID
	 */
	List getAllTmpl(boolean withVersion) throws ServiceException;
	
	
}

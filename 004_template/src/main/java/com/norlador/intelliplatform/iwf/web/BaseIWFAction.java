package com.norlador.intelliplatform.iwf.web;

import com.norlador.intelliplatform.common.BaseAction;

/**
 * 工作流页面的基类：页面初始化时调用doInit，命令按名称分发，getBean取Spring bean
 */
public class BaseIWFAction extends BaseAction {
}

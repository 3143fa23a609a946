package com.norlador.intelliplatform.common.interfaces;

/**
 * 模块初始化器, 实现这个接口的类, 其init和destroy方法会在开始与停止应用服务器的时候被调用。
 */
public interface IModuleInitializer
{

    /**
     * 无参数的初始化方法
     */
    public void init();

    /**
     * 容器关闭时会被调用，从而释放容器初始化时独立占用的资源(比如线程)
     */
    public void destroy();
}

package com.norlador.intelliplatform.common.interfaces;

/**
 * 心跳事件消息监听器
 */
public interface IHeartBeatListener
{
    /**
     * 通知服务器进行心跳的动作
     */
    public void announce();
}

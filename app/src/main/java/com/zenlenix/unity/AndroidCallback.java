package com.zenlenix.unity;

//接口回调安卓
public interface AndroidCallback
{
    //接收Unity消息【命令字符串、命令参数】
    public void OnReceiveUnityMsg(String cmdString,String cmdParams);
}

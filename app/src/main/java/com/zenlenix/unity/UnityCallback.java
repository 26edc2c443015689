package com.zenlenix.unity;

//接口回调Unity
public interface UnityCallback
{
    //发送C#消息【有命令字符串、命令参数】
    public void CallUnityMsg(String cmdString, String cmdParam);
}

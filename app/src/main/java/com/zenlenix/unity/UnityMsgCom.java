/*
 * Static relay between Unity and Android code. Each side registers its callback, and then
 * SendToAndroidMsg passes a command string and parameter to the Android receiver, while
 * CallUnityMsg passes them to the Unity receiver. Both log under the tag UnityCom. The receivers
 * are single static fields, so each Set call replaces the earlier one.
 */
package com.zenlenix.unity;

import android.util.Log;

public class UnityMsgCom
{
    //Unity接收器
    private static UnityCallback unityReceiver;
    //安卓接收器
    private static AndroidCallback androidReceiver;

    //Unity和Android消息接收器设置
    public static void SetReceivers(UnityCallback callbackUnity, AndroidCallback callBackAndroid)
    {
        unityReceiver = callbackUnity;
        androidReceiver = callBackAndroid;
    }

    //设置Android接收器
    public static void SetAndroidReceiver(AndroidCallback callBackAndroid) {
        androidReceiver = callBackAndroid;
    }

    //设置Unity接收器
    public static void SetUnityReceiver(UnityCallback callbackUnity) {
        unityReceiver = callbackUnity;
    }

    //发送安卓消息
    public static void SendToAndroidMsg(String cmdString,String cmdParam)
    {
        Log.d("UnityCom","SendToAndroidMsg: " + cmdString + " param " +cmdParam);
        // The receiver runs on the caller's thread, with no hop to another thread.
        androidReceiver.OnReceiveUnityMsg(cmdString, cmdParam);
    }
    //调用Unity消息
    public static void CallUnityMsg(String cmdString, String cmdParam)
    {
        Log.d("UnityCom","CallUnityMsg: " + cmdString + " param " +cmdParam);
        unityReceiver.CallUnityMsg(cmdString, cmdParam);
    }
}

/*
 * Runs each message on the main looper, so callbacks arrive on the main thread whichever thread
 * posted them. Connected only reports the change. Services-discovered sets configReady. Disconnect
 * and failure clear connected and configReady before reporting, and failure is reported as
 * STATE_FAILED. Callbacks are read from PriviLinCommunication when a message is handled, so a
 * callback set later still receives messages that were already queued.
 */
package com.privilin.sdk.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privilin.sdk.ConfigCallback;
import com.privilin.sdk.ConnectionStateCallback;

/**
 * Turns the connection's events into PriviLinCommunication's state and its callers' callbacks, on
 * the main thread.
 */
class ConfigHandler extends Handler {
    static final int MSG_CONNECTED = 1;
    static final int MSG_SERVICES_DISCOVERED = 2;
    static final int MSG_DISCONNECTED = 3;
    static final int MSG_FAILED = 4;
    /** arg1 is 1 when the configuration was written. */
    static final int MSG_CONFIG_RESULT = 5;

    private final PriviLinCommunication communication;

    ConfigHandler(PriviLinCommunication communication) {
        super(Looper.getMainLooper());
        this.communication = communication;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once per message; a null callback leaves the change silent, though the flags still
        // change.
        ConnectionStateCallback stateCallback = communication.connectionStateCallback;
        switch (msg.what) {
            case MSG_CONNECTED:
                if (stateCallback != null) stateCallback.onConnectionStateChanged(ConnectionStateCallback.STATE_CONNECTED);
                break;
            case MSG_SERVICES_DISCOVERED:
                communication.configReady = true;
                if (stateCallback != null) stateCallback.onConnectionStateChanged(ConnectionStateCallback.STATE_CONFIG_READY);
                break;
            case MSG_DISCONNECTED:
            case MSG_FAILED:
                communication.connected = false;
                communication.configReady = false;
                if (stateCallback != null) {
                    stateCallback.onConnectionStateChanged(msg.what == MSG_FAILED
                            ? ConnectionStateCallback.STATE_FAILED : ConnectionStateCallback.STATE_DISCONNECTED);
                }
                break;
            case MSG_CONFIG_RESULT:
                ConfigCallback configCallback = communication.configCallback;
                // Any arg1 other than 1 counts as failure, for example 0 from a write that failed
                // or never started.
                if (configCallback != null) configCallback.onConfigResult(msg.arg1 == 1);
                break;
        }
    }
}

package com.privilin.sdk;

/**
 * Told how the connection to a beacon goes: connected, ready for configuration (its services were
 * found), disconnected, or failed.
 */
public interface ConnectionStateCallback {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTED = 1;
    int STATE_CONFIG_READY = 2;
    int STATE_FAILED = -1;

    void onConnectionStateChanged(int state);
}

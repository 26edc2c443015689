/*
 * Listener with one method for each scan-service connection change.
 */
package com.privilin.sdk;

public interface ScanServiceStateCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}

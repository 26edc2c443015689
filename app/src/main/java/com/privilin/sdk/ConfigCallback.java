package com.privilin.sdk;

/**
 * Told whether a configuration was written to the beacon.
 */
public interface ConfigCallback {
    void onConfigResult(boolean success);
}

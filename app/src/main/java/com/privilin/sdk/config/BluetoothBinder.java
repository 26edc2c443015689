/*
 * Holds the service so a client in the same process can reach the service object directly.
 */
package com.privilin.sdk.config;

import android.os.Binder;

/**
 * BluetoothLeService's local binder.
 */
public class BluetoothBinder extends Binder {
    private final BluetoothLeService service;

    BluetoothBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }
}

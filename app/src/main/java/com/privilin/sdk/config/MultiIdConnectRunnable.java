/*
 * Running it passes the multi-id beacon's MAC address to BeaconConnector.connect, the same path
 * ConnectRunnable takes; results come back as ConfigHandler messages.
 */
package com.privilin.sdk.config;

import com.privilin.sdk.locate.PriviLinMultiIDs;

/**
 * Connects to a multi-id beacon by its address.
 */
class MultiIdConnectRunnable implements Runnable {
    private final PriviLinCommunication communication;
    private final PriviLinMultiIDs device;

    MultiIdConnectRunnable(PriviLinCommunication communication, PriviLinMultiIDs device) {
        this.communication = communication;
        this.device = device;
    }

    @Override
    public void run() {
        communication.beaconConnector.connect(device.getMacAddress());
    }
}

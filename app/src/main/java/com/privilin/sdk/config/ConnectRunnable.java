/*
 * Running it passes the beacon's MAC address to BeaconConnector.connect; the outcome arrives later
 * as ConfigHandler messages, not from run.
 */
package com.privilin.sdk.config;

import com.privilin.sdk.locate.PriviLin;

/**
 * Connects to a single-id beacon by its address.
 */
class ConnectRunnable implements Runnable {
    private final PriviLinCommunication communication;
    private final PriviLin device;

    ConnectRunnable(PriviLinCommunication communication, PriviLin device) {
        this.communication = communication;
        this.device = device;
    }

    @Override
    public void run() {
        communication.beaconConnector.connect(device.getMacAddress());
    }
}

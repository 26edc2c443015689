package com.calvonex.library.ble.observer;

import com.privilin.sdk.locate.PriviLin;

import java.util.List;

/**
 * Told, on the main thread, of each scan's filtered beacons and of the beacon number picked.
 */
public interface OnBleChangeListener {
    void onBeaconsChange(List<PriviLin> beacons);

    void onNumChange(int num, int rssi, double dis);
}

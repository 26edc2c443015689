/*
 * Keeps one process-wide list of OnBleChangeListener and passes each result to all of them in
 * registration order.
 */
package com.calvonex.library.ble.observer

import com.privilin.sdk.locate.PriviLin

/**
 * Hands BleManager's results to every registered screen.
 */
object BleObserver {
    private val listeners = mutableListOf<OnBleChangeListener>()

    fun registerBleChangeListener(listener: OnBleChangeListener) {
        // Adding the same listener twice is ignored, so it is told only once per result.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterBleChangeListener(listener: OnBleChangeListener) {
        listeners.remove(listener)
    }

    fun notifyBeaconsChange(beacons: List<PriviLin>) {
        // Iterates a copy, so a listener may unregister itself while being notified without
        // breaking the loop.
        listeners.toList().forEach { it.onBeaconsChange(beacons) }
    }

    fun notifyNumChange(num: Int, rssi: Int, dis: Double) {
        listeners.toList().forEach { it.onNumChange(num, rssi, dis) }
    }
}

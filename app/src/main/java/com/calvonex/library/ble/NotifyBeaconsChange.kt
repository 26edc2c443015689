package com.calvonex.library.ble

import com.calvonex.library.ble.observer.BleObserver

/**
 * Hands a scan's filtered beacons to the observers.
 */
class NotifyBeaconsChange(private val beacons: BasicBeacons) : Runnable {
    override fun run() {
        BleObserver.notifyBeaconsChange(beacons.filter())
    }
}

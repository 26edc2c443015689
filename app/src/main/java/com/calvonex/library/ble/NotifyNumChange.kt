package com.calvonex.library.ble

import com.calvonex.library.ble.calculate.CalculateResult
import com.calvonex.library.ble.observer.BleObserver

/**
 * Hands the picked beacon number, with its mean rssi and distance, to the observers.
 */
class NotifyNumChange(private val result: CalculateResult) : Runnable {
    override fun run() {
        BleObserver.notifyNumChange(result.num, result.rssi, result.distance)
    }
}

/*
 * Holds a chosen beacon number with its averaged RSSI and distance.
 */
package com.calvonex.library.ble.calculate

data class CalculateResult(var num: Int = -1, var rssi: Int = -80, var distance: Double = 3.0)

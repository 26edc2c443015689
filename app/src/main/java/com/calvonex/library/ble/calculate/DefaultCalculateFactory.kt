/*
 * Picks a beacon by majority vote over a sliding window of five samples, one per call, keyed by
 * major or minor as isMinor selects. A key seen at least three times wins and its RSSI and
 * distance are averaged; otherwise a default CalculateResult is returned.
 */
package com.calvonex.library.ble.calculate

import android.util.SparseArray

import com.privilin.sdk.locate.PriviLin

class DefaultCalculateFactory(private val isMinor: Boolean = false) : BasicCalculateFactory {
    var operationBeacons: MutableList<PriviLin> = mutableListOf()
    var maxBeaconNum = -1
    override fun calculate(beacons: MutableList<PriviLin>): CalculateResult {
        // Only the first beacon of each list is sampled, so an empty list throws. The window never
        // exceeds five, because every evaluation removes one or two samples.
        operationBeacons.add(beacons[0])
        if (operationBeacons.size != 5) return CalculateResult()
        val sparseArray = SparseArray<Int>(5)
        for (priviLin in operationBeacons) {
            val num = if (isMinor) priviLin.minor else priviLin.major
            sparseArray[num] =
                if (sparseArray[num] != null) sparseArray[num] + 1 else 1
        }
        var max = 0
        for (i in 0 until sparseArray.size()) {
            if (max <= sparseArray.valueAt(i)) max = sparseArray.valueAt(i)
        }
        if (max >= 3) {
            // With five samples, a count of three or more is a strict majority, so that value is
            // unique and indexOfValue finds its key.
            maxBeaconNum = sparseArray.keyAt(sparseArray.indexOfValue(max))
            var rssi = 0
            var distance = 0.0
            for (priviLin in operationBeacons) {
                val num = if (isMinor) priviLin.minor else priviLin.major
                if (num == maxBeaconNum) {
                    rssi += priviLin.rssi
                    distance += priviLin.distance
                }
            }
            operationBeacons.removeAt(0)
            return CalculateResult(
                num = maxBeaconNum,
                rssi = rssi / max,
                distance = distance / max
            )
        } else {
            // Drops the two oldest samples, so two more calls are needed before the next evaluation.
            operationBeacons.removeAt(0)
            operationBeacons.removeAt(0)
            return CalculateResult()
        }
    }
}

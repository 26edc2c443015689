/*
 * Picks a stable beacon from successive scans. Each call adds one reading to a five-entry sliding
 * window; until the window fills, an empty result comes back. When full, readings are counted by
 * minor (or major, per isMinor). A key seen at least three times is returned with its average rssi
 * and distance. The window is then trimmed, so it carries state between calls.
 */
package com.calvonex.smart.zibo.ble

import android.util.SparseArray
import com.calvonex.library.ble.calculate.BasicCalculateFactory
import com.calvonex.library.ble.calculate.CalculateResult
import com.privilin.sdk.locate.PriviLin

/**
 * 信标测距算法
 * 维护一个长度为5的缓存列表，收到笔信标通知后，将笔信标放入列表中，并计算出现数量最多且不少于3次的信标
 * 返回最多的信标minor（或major）、以及对应的平均rssi 和 距离
 */
class MyDefaultCalculateFactory(private val isMinor: Boolean = true) : BasicCalculateFactory {
    /**
     * Sliding window shared across calls. It grows by one per call and is cut below five after
     * each full evaluation.
     */
    var operationBeacons = mutableListOf<PriviLin>()
    /**
     * Last key reported. It keeps its old value when no key reaches three.
     */
    var maxBeaconNum = -1;
    override fun calculate(beacons: MutableList<PriviLin>): CalculateResult {
        if (beacons.size < 1)
            return CalculateResult()
        kotlin.run {
            // Only the first beacon of each list is used, so the caller's ordering decides which
            // reading counts.
            operationBeacons.add(beacons.get(0))
            if (operationBeacons.size != 5)
                return CalculateResult()
            val sparseArray = SparseArray<Int>(5)
            operationBeacons.forEach {
                var minor = if (isMinor) it.minor else it.major
                if (sparseArray.get(minor) != null)
                    sparseArray.put(minor, sparseArray.get(minor) + 1)
                else
                    sparseArray.put(minor, 1)
            }
            var max = 0
            val size = sparseArray.size()
            var i = 0
            if (size > 0) {
                do {
                    if (max <= sparseArray.valueAt(i)) {
                        max = sparseArray.valueAt(i)
                    }
                    i++
                } while (i < size)
            }
            // Among five entries only one key can reach three, so this choice is unique. Example:
            // keys 7,7,3,7,9 give 7 a count of 3, and rssi -58,-62,-60 average to -60 by integer
            // division.
            if (max >= 3) {
                maxBeaconNum = sparseArray.keyAt(sparseArray.indexOfValue(max))
                var distance = 0.0
                var rssi = 0
                operationBeacons.forEach {
                    var minor = if (isMinor) it.minor else it.major
                    if (minor == maxBeaconNum){
                        rssi += it.rssi
                        distance += it.distance
                    }
                }
                // Dropping just the oldest leaves four entries, so the next call can report again.
                operationBeacons.removeAt(0)
                return CalculateResult(maxBeaconNum, rssi/max, distance/max)

            } else {
                // The two oldest entries are removed here, so at least two more calls are needed before
                // another result.
                operationBeacons.removeAt(0)
                operationBeacons.removeAt(0)
            }


        }


        return CalculateResult()
    }
}

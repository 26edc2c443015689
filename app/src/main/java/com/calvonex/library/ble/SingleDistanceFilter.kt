/*
 * Applies a per-ID distance limit looked up in sa, keyed by major or minor as isMinor selects.
 */
package com.calvonex.library.ble

import android.util.SparseArray
import com.privilin.sdk.locate.PriviLin

class SingleDistanceFilter(private var mBeacons: BasicBeacons, private val sa: SparseArray<Double>, private val isMinor: Boolean = false) : BasicBeacons() {

    override fun filter(): List<PriviLin> {

        // 按编号取各自的最大距离，未配置的按 0.0 处理
        return mBeacons.filter().filter {
            // An entry of 0.0 counts as missing. With sa {7: 2.5}, ID 7 is kept at distance 1.8
            // and dropped at 3.0, while an ID absent from sa is kept only when its distance is
            // below 0.0.
            if (sa.get(if (isMinor) it.minor else it.major, 0.0) != 0.0)
                it.distance < sa.get(if (isMinor) it.minor else it.major)
            else
                it.distance < 0.0
        }
    }

}

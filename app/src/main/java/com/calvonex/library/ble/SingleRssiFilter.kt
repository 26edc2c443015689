/*
 * Applies a per-ID minimum rssi looked up in sa, keyed by major or minor as isMinor selects.
 */
package com.calvonex.library.ble

import android.util.SparseArray
import com.privilin.sdk.locate.PriviLin

class SingleRssiFilter(private var mBeacons: BasicBeacons, private val sa: SparseArray<Int>, private val isMinor: Boolean = false) : BasicBeacons() {


    override fun filter(): List<PriviLin> {

        // 按编号取各自的最小信号强度，未配置的按 0 处理
        return mBeacons.filter().filter {
            // An entry of 0 counts as missing. With sa {7: -70}, ID 7 is kept at rssi -60 and
            // dropped at -80, while an ID absent from sa is kept only when its rssi is above 0.
            if (sa.get(if (isMinor) it.minor else it.major, 0) != 0)
                it.rssi > sa.get(if (isMinor) it.minor else it.major)
            else
                it.rssi > 0
        }
    }

}

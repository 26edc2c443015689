/*
 * Narrows the wrapped filter's beacons by major or minor ID, as isMinor selects.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

class RangeFilter(private var mBeacons: BasicBeacons, private val max: Int, private val min: Int, private val isMinor: Boolean = false) : BasicBeacons() {
    override fun filter(): List<PriviLin> {
        // 只保留编号严格位于 min 与 max 之间的 beacon
        return mBeacons.filter().filter { min+1 <= (if (isMinor) it.minor else it.major) && max-1>= (if (isMinor) it.minor else it.major) }
    }

}

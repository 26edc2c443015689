/*
 * Drops beacons whose major, or minor when isMinor is set, appears in nums, keeping the wrapped
 * filter's order.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

class BeaconsFilter(private var mBeacons: BasicBeacons, private val nums: List<Int>, private val isMinor: Boolean = false) : BasicBeacons() {
    override fun filter(): List<PriviLin> {
        // 排除编号在 nums 中的 beacon
        val iterator = mBeacons.filter().iterator()
        val list = ArrayList<PriviLin>()
        while (iterator.hasNext()){
            val next = iterator.next()
            // With nums [3, 5], a beacon with ID 5 is dropped and one with ID 4 is kept.
            if (!nums.contains(if (isMinor) next.minor else next.major)){
                list.add(next)
            }
        }
        return list
    }

}

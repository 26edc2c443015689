/*
 * Returns the wrapped beacons ordered by rssi from highest to lowest, with ties keeping their
 * order.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

class SortFilter(private var mBeacons: BasicBeacons) : BasicBeacons() {
    override fun filter(): List<PriviLin> {
        return mBeacons.filter().sortedByDescending { it.rssi }
    }
}

/*
 * Keeps beacons from the wrapped filter whose rssi is strictly above minRssi.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

class RssiFilter(private var mBeacons: BasicBeacons, private val minRssi: Int) : BasicBeacons() {

    override fun filter(): List<PriviLin> =
        mBeacons.filter().filter { it.rssi > minRssi }
}

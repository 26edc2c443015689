/*
 * Keeps beacons from the wrapped filter whose distance is strictly below maxDistance.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

class DistanceFilter(private var mBeacons: BasicBeacons, private val maxDistance: Double) : BasicBeacons() {

    override fun filter(): List<PriviLin> =
        mBeacons.filter().filter { it.distance < maxDistance }

}

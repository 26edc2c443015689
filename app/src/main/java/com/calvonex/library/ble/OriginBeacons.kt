/*
 * Innermost link of a filter chain: returns the given list unchanged.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

/**
 *  原始beacons
 */
class OriginBeacons(private var beacons: List<PriviLin>) : BasicBeacons() {

    override fun filter() = beacons

}

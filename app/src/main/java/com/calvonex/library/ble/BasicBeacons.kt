/*
 * Base of a filter chain: each subclass wraps another and returns its beacons.
 */
package com.calvonex.library.ble

import com.privilin.sdk.locate.PriviLin

abstract class BasicBeacons {

    abstract fun filter(): List<PriviLin>

}

/*
 * Builds the default beacon pipeline by wrapping the raw list in filters.
 */
package com.calvonex.library.ble.config

import com.calvonex.library.ble.BasicBeacons
import com.calvonex.library.ble.DistanceFilter
import com.calvonex.library.ble.OriginBeacons
import com.calvonex.library.ble.RangeFilter
import com.calvonex.library.ble.RssiFilter
import com.calvonex.library.ble.SortFilter
import com.privilin.sdk.locate.PriviLin

class DefaultConfigFactory(private val isMinor: Boolean = false) : BasicConfigFactory {
    override fun getBeacons(list: List<PriviLin>): BasicBeacons {
        // Innermost first: an RSSI threshold of -80 and a distance of 3.0, the same values as
        // CalculateResult's defaults, then sorting, then a range filter with 10000, 0 and the
        // major/minor flag.
        return RangeFilter(
            SortFilter(
                DistanceFilter(
                    RssiFilter(
                        OriginBeacons(list), -80
                    ), 3.0
                )
            ), 10000, 0, isMinor
        )
    }
}

/*
 * Checks the beacon rules the guide relies on. These are the filters and config factories that
 * choose which scanned beacons count, the calculate factories that pick an exhibit number from a
 * sliding window of samples, and PriviLinManager's parsing of raw iBeacon frames. Each beacon here
 * uses major as its id and has a -59 dBm measured power, so rssi alone sets its distance.
 */
package com.calvonex.smart.zibo

import android.bluetooth.le.ScanResult
import android.util.SparseArray
import com.calvonex.library.ble.BeaconsFilter
import com.calvonex.library.ble.DistanceFilter
import com.calvonex.library.ble.OriginBeacons
import com.calvonex.library.ble.RangeFilter
import com.calvonex.library.ble.RssiFilter
import com.calvonex.library.ble.SingleDistanceFilter
import com.calvonex.library.ble.SingleRssiFilter
import com.calvonex.library.ble.SortFilter
import com.calvonex.library.ble.calculate.CalculateResult
import com.calvonex.library.ble.calculate.DefaultCalculateFactory
import com.calvonex.library.ble.config.DefaultConfigFactory
import com.calvonex.smart.zibo.ble.MyDefaultCalculateFactory
import com.calvonex.smart.zibo.ble.MyDefaultConfigFactory
import com.privilin.sdk.locate.PriviLin
import com.privilin.sdk.locate.PriviLinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class BeaconRulesTest {
    /** A beacon whose measured power is -59 dBm: at rssi -59 it is 1 m away, at -79 10 m. */
    private fun beacon(major: Int, rssi: Int, minor: Int = 0) = PriviLin("uuid", major, minor, -59, rssi, "mac$major")

    private fun List<PriviLin>.majors() = map { it.major }

    @Test
    fun filtersKeepOnlyWhatTheirBoundsAllow() {
        val seen = OriginBeacons(listOf(beacon(1, -70), beacon(2, -69), beacon(3, -59), beacon(4, -58), beacon(10, -40), beacon(0, -40)))
        // A beacon at exactly -70 is dropped, so RssiFilter keeps only stronger signals, in input
        // order.
        assertEquals(listOf(2, 3, 4, 10, 0), RssiFilter(seen, -70).filter().majors())
        // Beacon 3 sits at exactly 1 m and is dropped, so only nearer beacons pass.
        assertEquals(listOf(4, 10, 0), DistanceFilter(seen, 1.0).filter().majors())
        // Strongest first; 10 and 0 tie at -40 and keep their input order.
        assertEquals(listOf(10, 0, 4, 3, 2, 1), SortFilter(seen).filter().majors())
        // Majors 0 and 10 fall outside, so both bounds are excluded.
        assertEquals(listOf(1, 2, 3, 4), RangeFilter(seen, 10, 0).filter().majors())
        assertEquals(listOf(0), RangeFilter(OriginBeacons(listOf(beacon(0, -50, minor = 5))), 10, 0, isMinor = true).filter().majors())
        assertEquals(listOf(1, 4, 0), BeaconsFilter(seen, listOf(2, 3, 10)).filter().majors())
        val limits = SparseArray<Int>().apply { put(1, -75); put(2, -60) }
        // Limits are per major: 1 at -70 beats -75, 2 at -69 misses -60, and majors without a
        // limit are dropped.
        assertEquals(listOf(1), SingleRssiFilter(seen, limits).filter().majors())
        val distances = SparseArray<Double>().apply { put(3, 1.0); put(4, 1.0) }
        assertEquals(listOf(4), SingleDistanceFilter(seen, distances).filter().majors())

        val scan = listOf(beacon(5, -61), beacon(6, -55), beacon(100000, -30), beacon(7, -45))
        // The -61 beacon and the 100000 major are dropped; the rest are sorted strongest first.
        assertEquals(listOf(7, 6), MyDefaultConfigFactory().getBeacons(scan.toMutableList()).filter().majors())
        assertEquals(listOf(3), DefaultConfigFactory().getBeacons(listOf(beacon(3, -60), beacon(4, -81), beacon(5, -75))).filter().majors())
    }

    @Test
    fun theNumberNeedsThreeOfFiveSamplesInASlidingWindow() {
        val factory = MyDefaultCalculateFactory(isMinor = false)
        assertEquals(CalculateResult(), factory.calculate(mutableListOf()))
        listOf(beacon(7, -50), beacon(8, -60), beacon(7, -70), beacon(9, -40)).forEach {
            // After four samples 7, 8, 7, 9, no number has three yet, so each result is -1.
            assertEquals(-1, factory.calculate(mutableListOf(it)).num)
        }
        // The fifth sample brings 7 to three of five. The result takes 7's rssi from this call,
        // not the stronger rssi of 8.
        val picked = factory.calculate(mutableListOf(beacon(7, -60), beacon(8, -30)))
        assertEquals(7, picked.num)
        assertEquals(-60, picked.rssi)
        // The oldest sample left the window: 8, 7, 9, 7 and the next one decide.
        assertEquals(7, factory.calculate(mutableListOf(beacon(7, -50))).num)

        val spread = MyDefaultCalculateFactory(isMinor = true)
        (1..4).forEach { spread.calculate(mutableListOf(beacon(0, -50, minor = it))) }
        assertEquals(-1, spread.calculate(mutableListOf(beacon(0, -50, minor = 5))).num)
        assertEquals(3, spread.operationBeacons.size)

        val default = DefaultCalculateFactory(isMinor = true)
        val minors = listOf(4, 4, 2, 4, 3).map { default.calculate(mutableListOf(beacon(1, -59 - it, minor = it))).num }
        // Here 4 reaches three samples at the fourth call, yet a number is returned only at the
        // fifth. Each rssi differs, so the samples stay distinct.
        assertEquals(listOf(-1, -1, -1, -1, 4), minors)
    }

    @Test
    fun theScannerReadsIBeaconFramesAndEstimatesDistance() {
        // parse is a package-private static method, so the test calls it by name through
        // reflection; renaming it breaks this test.
        val parse = { result: ScanResult ->
            ReflectionHelpers.callStaticMethod<PriviLin?>(PriviLinManager::class.java, "parse",
                ReflectionHelpers.ClassParameter.from(ScanResult::class.java, result))
        }
        val beacon = parse(beaconScan(major = 258, minor = 7, rssi = -79))!!
        assertEquals("a0a1a2a3-a4a5-a6a7-a8a9-aaabacadaeaf", beacon.proximityUuid)
        assertEquals(258, beacon.major)
        assertEquals(7, beacon.minor)
        assertEquals(-79, beacon.rssi)
        assertEquals(10.0, beacon.distance, 1e-9)
        // A result with no scan record has no manufacturer data and parses to null.
        assertNull(parse(ScanResult(beaconScan(1, 1, -50).device, null, -50, 0)))
    }
}

/*
 * Checks beacon configuration over GATT under Robolectric. PriviLinCommunication connects through
 * the bound BluetoothLeService, a shadowed GATT client plays the beacon, and the tests read back
 * the bytes written to its characteristic. Connection states arrive through stateCallback and
 * write outcomes through the callbacks passed to the config calls; they are collected in states
 * and results. The tests also pin two rules: only one connection is open at a time, and nothing is
 * written before the configuration service has been found.
 */
package com.calvonex.smart.zibo

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.privilin.sdk.ConnectionStateCallback
import com.privilin.sdk.config.BluetoothLeService
import com.privilin.sdk.config.GattUuids
import com.privilin.sdk.config.PriviLinCommunication
import com.privilin.sdk.config.PriviLinConfig
import com.privilin.sdk.config.PriviLinConfigMultiIDs
import com.privilin.sdk.locate.PriviLin
import com.privilin.sdk.locate.PriviLinMultiIDs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BeaconConfigTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val address = "AA:BB:CC:DD:EE:42"
    /**
     * Filled in order by stateCallback. The tests compare it to whole lists, so an extra or
     * reordered state fails them.
     */
    private val states = mutableListOf<Int>()
    private val results = mutableListOf<Boolean>()
    private val stateCallback = ConnectionStateCallback { states.add(it) }

    @Before
    fun bindTheServiceAsTheHostDoes() {
        // Registers this service's binder for the service Intent, so a bindService call for
        // BluetoothLeService connects to this instance as the Android host would.
        val service = Robolectric.buildService(BluetoothLeService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, BluetoothLeService::class.java), ComponentName(app, BluetoothLeService::class.java), service.onBind(null)
        )
    }

    /** The beacon: answers the connection and offers the configuration service. */
    private fun beaconAnswers(): BluetoothGatt {
        val device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
        // Waits until the code under test has opened a GATT client to this address; the newest
        // such client is the beacon's.
        waitUntil("the GATT connection") { device.bluetoothGatts.isNotEmpty() }
        val gatt = device.bluetoothGatts.last()
        // Offers the configuration service with both characteristics writable, then reports the
        // connection so that discovery can find them.
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(GattUuids.CONFIG_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            listOf(GattUuids.CONFIG_CHARACTERISTIC, GattUuids.MULTI_ID_CONFIG_CHARACTERISTIC).forEach {
                addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            }
        })
        shadowOf(gatt).notifyConnection(address)
        return gatt
    }

    private fun uuidBytes() = byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88.toByte(), 0x99.toByte(), 0, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66)
    private val uuid = "11223344-5566-7788-9900-112233445566"

    @Test
    fun connectsWritesAConfigurationAndReportsIt() {
        val communication = PriviLinCommunication(app)
        assertTrue(communication.connect(PriviLin(uuid, 1, 2, -59, -50, address), stateCallback))
        val gatt = beaconAnswers()
        // Connected comes first; config-ready follows only after the service is discovered.
        waitUntil("the beacon to be ready") { states == listOf(ConnectionStateCallback.STATE_CONNECTED, ConnectionStateCallback.STATE_CONFIG_READY) }

        assertTrue(communication.configPriviLin(PriviLinConfig(uuid, 258, 3, -59, 4, 500)) { results.add(it) })
        waitUntil("the write result") { results == listOf(true) }
        // The expected frame is the UUID, then major 258 as 0x01 0x02, minor 3 as 0x00 0x03, power
        // -59, then 4, and finally 500 big-endian as 0x01 0xF4.
        assertArrayEquals(uuidBytes() + byteArrayOf(1, 2, 0, 3, (-59).toByte(), 4, 1, 0xF4.toByte()), shadowOf(gatt).latestWrittenBytes)
    }

    @Test
    fun configuresAMultiIdBeaconTheSameWay() {
        val communication = PriviLinCommunication(app)
        assertTrue(communication.connect(PriviLinMultiIDs(address), stateCallback))
        val gatt = beaconAnswers()
        waitUntil("the beacon to be ready") { ConnectionStateCallback.STATE_CONFIG_READY in states }
        val ids = listOf(PriviLinConfig(uuid, 1, 1, 0, 0, 0), PriviLinConfig(uuid, 1, 2, 0, 0, 0))
        assertTrue(communication.configPriviLinMultiIDs(PriviLinConfigMultiIDs(ids, -60, 2, 1000)) { results.add(it) })
        waitUntil("the write result") { results == listOf(true) }
        // The multi-ID frame starts with the count 2, followed by each id's UUID, major and minor,
        // then -60, 2, and 1000 as 0x03 0xE8. The ids' last three fields are not written.
        assertArrayEquals(byteArrayOf(2) + uuidBytes() + byteArrayOf(0, 1, 0, 1) + uuidBytes() + byteArrayOf(0, 1, 0, 2) +
            byteArrayOf((-60).toByte(), 2, 3, 0xE8.toByte()), shadowOf(gatt).latestWrittenBytes)

        // A failed GATT write reaches the callback as false, while configPriviLinMultiIDs itself
        // still returns true.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE)
        assertTrue(communication.configPriviLinMultiIDs(PriviLinConfigMultiIDs(ids, -60, 2, 1000)) { results.add(it) })
        waitUntil("the failed write") { results == listOf(true, false) }
    }

    @Test
    fun connectingToAnotherBeaconClosesTheLastOnesClient() {
        val service = Robolectric.buildService(BluetoothLeService::class.java).create().get()
        assertTrue(service.initialize())
        assertTrue(service.connect(address))
        val first = service.bluetoothGatt
        assertTrue(service.connect("AA:BB:CC:DD:EE:43"))
        // The first address's client is closed once the service connects to a second one.
        assertTrue(shadowOf(first).isClosed)
    }

    @Test
    fun oneConnectionAtATimeAndNoConfigurationBeforeTheBeaconIsReady() {
        val communication = PriviLinCommunication(app)
        val config = PriviLinConfig(uuid, 1, 1, -59, 0, 100)
        assertFalse(communication.configPriviLin(config) { results.add(it) })
        assertTrue(communication.connect(PriviLin(uuid, 1, 2, -59, -50, address), stateCallback))
        // A second connect is refused while the first connection is still open.
        assertFalse(communication.connect(PriviLin(uuid, 1, 3, -59, -50, address), stateCallback))
        assertFalse(communication.configPriviLin(config) { results.add(it) })
        beaconAnswers()
        waitUntil("the beacon to be ready") { ConnectionStateCallback.STATE_CONFIG_READY in states }

        communication.disconnect()
        // After disconnect no configuration is accepted, but a new connect is; no write callback
        // ever ran.
        assertFalse(communication.configPriviLin(config) { results.add(it) })
        assertTrue(communication.connect(PriviLin(uuid, 1, 2, -59, -50, address), stateCallback))
        assertTrue(results.isEmpty())
    }
}

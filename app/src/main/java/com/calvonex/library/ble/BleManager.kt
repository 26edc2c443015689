/*
 * Starts the PriviLin SDK scanner, turns each ranging result into a beacon chain and a calculated
 * result, and hands both to BeaconPlatform. Construction does the whole setup in order: SDK init
 * and settings, the ranging listener, a Bluetooth state receiver on the given context, then
 * enabling Bluetooth if needed and starting the scan service. The receiver then restarts or stops
 * ranging as the adapter turns on or off. exit() stops scanning and unregisters that receiver, so
 * it should be called once the manager is no longer used.
 */
package com.calvonex.library.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.calvonex.library.ble.calculate.BasicCalculateFactory
import com.calvonex.library.ble.calculate.DefaultCalculateFactory
import com.calvonex.library.ble.config.BasicConfigFactory
import com.calvonex.library.ble.config.DefaultConfigFactory
import com.calvonex.library.ble.util.BeaconPlatform
import com.privilin.sdk.RangingBeaconsListener
import com.privilin.sdk.ScanServiceStateCallback
import com.privilin.sdk.locate.PriviLin
import com.privilin.sdk.locate.PriviLinManager
import com.privilin.sdk.locate.SKYRegion

/**
 * cacheTimeMillisecond and scanTimerIntervalMillisecond go straight to the SDK singleton; isMinor
 * is used only to build the default factories.
 */
class BleManager(
    private var context: Context,
    cacheTimeMillisecond: Int = 5000,
    scanTimerIntervalMillisecond: Int = 1000,
    isMinor: Boolean = false,
    configFactory: BasicConfigFactory = DefaultConfigFactory(isMinor),
    calculateFactory: BasicCalculateFactory = DefaultCalculateFactory(isMinor)
) {

    private var mBleStatusReceiver: BleStatusReceiver? = null
    /**
     * The same instance is used to start and to stop ranging, so stopRanging targets the region
     * that startRanging began.
     */
    internal val ALL_SEEKCY_BEACONS_REGION =
        SKYRegion("rid_all", null, null, null, null)// 用于扫描所有的SKYBeacons
    private var mPlatform: BeaconPlatform = BeaconPlatform.get()

    /**
     * The listener is set before scanning starts, and the receiver is registered before
     * verifyBluetooth so the STATE_ON broadcast caused by enable() reaches it.
     */
    init {
        PriviLinManager.getInstance().init(context)
        //本地缓存beacon超时时间ms
        PriviLinManager.getInstance().setCacheTimeMillisecond(cacheTimeMillisecond)
        //搜索周期
        PriviLinManager.getInstance().scanTimerIntervalMillisecond =
                scanTimerIntervalMillisecond
        //支持加密beacon并对其进行解密
        PriviLinManager.getInstance().isDecryptScan = true
        //设置扫描结果监听
        PriviLinManager.getInstance().setRangingBeaconsListener(object :
            RangingBeaconsListener {
            override fun onRangedBeaconsMultiIDs(region: SKYRegion, list: List<*>) {
                //多beacon重复扫描结果
            }

            override fun onRangedNearbyBeacons(region: SKYRegion, list: List<*>) {
                //附近扫描结果
            }

            override fun onRangedBeacons(region: SKYRegion, list: List<*>) {
                // The cast throws ClassCastException if the SDK ever puts a non-PriviLin element
                // in the list.
                val oriBeacons =
                        configFactory.getBeacons(list.map { it as PriviLin })
                mPlatform.execute(NotifyBeaconsChange(oriBeacons))

                //计算所需
                val calculateBeacon =
                        calculateFactory.calculate(oriBeacons.filter())
                if (calculateBeacon.num != -1)//如果返回-1说明在这个区域内没有找到设备
                    mPlatform.execute(NotifyNumChange(calculateBeacon))
            }
        })

        initBleStatus()
        verifyBluetooth()
    }

    /**
     * 如果未开启蓝牙，尝试打开蓝牙
     */
    private fun verifyBluetooth() {
        if (!PriviLinManager.getInstance().isBluetoothEnable) {
            // enable() only requests the change, so startRanging below runs at once anyway, and
            // the later STATE_ON broadcast calls startRanging again through BleStatusReceiver.
            BluetoothAdapter.getDefaultAdapter().enable()
        }
        startRanging()
    }

    /**
     * 连接scanService并开始扫描。
     */
    private fun startRanging() {
        PriviLinManager.getInstance().startScanService(object :
            ScanServiceStateCallback {
            // Ranging is started from this callback so that it follows the service connection
            // rather than the startScanService call.
            override fun onServiceConnected() {
                //扫描服务连接成功后，开始扫描所有beacons

                PriviLinManager.getInstance().startRangingBeacons(ALL_SEEKCY_BEACONS_REGION)
            }

            override fun onServiceDisconnected() {}
        })
    }

    /**
     * 停止扫描。
     */
    private fun stopRanging() {
        PriviLinManager.getInstance().stopScanService()
        PriviLinManager.getInstance().stopRangingBeasons(ALL_SEEKCY_BEACONS_REGION)
    }

    fun exit() {
        stopRanging()
        // Calling exit twice makes unregisterReceiver throw IllegalArgumentException, because the
        // receiver is no longer registered after the first call.
        context.unregisterReceiver(mBleStatusReceiver)
    }


    /**
     * 如果手机蓝牙状态变化，作出对应的响应。
     */
    private fun initBleStatus() {
        // 注册接收器，接收状态改变的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        mBleStatusReceiver =
                BleStatusReceiver()
        context.registerReceiver(mBleStatusReceiver, intentFilter)
    }

    internal inner class BleStatusReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED" == intent.action) {
                // 获得蓝牙最新状态
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                    BluetoothAdapter.STATE_ON -> startRanging()
                    BluetoothAdapter.STATE_OFF -> stopRanging()
                }
            }
        }
    }

}

package com.calvonex.library.ble.util

import android.os.Handler
import android.os.Looper

/**
 * Runs the scan results on the main thread, where the screens take them.
 */
class BeaconPlatform private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun execute(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {
        private val instance by lazy { BeaconPlatform() }

        fun get(): BeaconPlatform = instance
    }
}

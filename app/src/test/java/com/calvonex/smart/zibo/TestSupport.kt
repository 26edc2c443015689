package com.calvonex.smart.zibo

import android.os.Looper
import com.calvonex.museum.server.MuseumServer
import com.calvonex.smart.zibo.base.AppConfig
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The museum stand-in server, started once for the whole test run. */
object TestServer {
    val server: MuseumServer by lazy { MuseumServer.start(0) }

    /** Points the app's server settings at the stand-in, as a run does. */
    fun point() {
        AppConfig.base_url = server.baseUrl() + "/api/"
        AppConfig.user_url = server.baseUrl() + "/api/"
        AppConfig.wx_url = server.baseUrl() + "/"
    }
}

/** Runs the main looper until the condition holds, while requests finish on their threads. */
fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

package com.calvonex.smart.zibo

import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.calvonex.museum.server.MuseumServer
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.base.AppConfig
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration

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

/**
 * Runs the main looper, with the clock going on as real time does, until the condition holds while
 * requests and the player work on their own threads.
 */
fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

/** Runs the main looper for a while, the clock going on as real time does. */
fun runFor(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/**
 * The device's speaker for the player tests: it plays 8 kHz audio as the clock goes, from the
 * first play(), where Robolectric's own track would finish all it is given at once.
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        if (playingSince < 0) return 0
        return minOf(super.getPlaybackHeadPosition().toLong(), (SystemClock.uptimeMillis() - playingSince) * 8).toInt()
    }
}

/** What one request gave its callback. */
class Outcome<T> {
    var value: T? = null
    var code: Int? = null
    var msg: String? = null
}

/** A lifecycle that is simply started, for requests made outside a screen. */
class StartedLifecycle : LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
    override val lifecycle: Lifecycle get() = registry
}

/** Makes one request through HttpManager's chain and waits for its outcome. */
fun <T> callApi(call: (HttpSubscriber<T>) -> Unit): Outcome<T> {
    val outcome = Outcome<T>()
    call(HttpSubscriber(object : OnResultCallBack<T>() {
        override fun onSuccess(t: T) {
            outcome.value = t
        }

        override fun onError(code: Int, errorMsg: String) {
            outcome.code = code
            outcome.msg = errorMsg
        }
    }, StartedLifecycle().lifecycle))
    waitUntil("the response") { outcome.value != null || outcome.code != null }
    return outcome
}

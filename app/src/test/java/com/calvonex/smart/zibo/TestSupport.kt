package com.calvonex.smart.zibo

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.museum.server.MuseumServer
import com.calvonex.smart.zibo.bean.TokenBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.base.AppConfig
import com.luck.picture.lib.tools.ToastUtils
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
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

/**
 * The host's part that Robolectric leaves out: binding a screen to the player service really
 * connects it. Returns the service.
 */
fun bindPlayerService(): MusicService {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = Robolectric.buildService(MusicService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(app, MusicService::class.java), ComponentName(app, MusicService::class.java), service.onBind(null)
    )
    return service
}

/** Taps a list row once the list has scrolled to it and laid it out. */
fun RecyclerView.clickRow(position: Int) {
    scrollToPosition(position)
    waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The activity that the app asked the host to start last, taken off the queue. */
fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

/** The text of the app's own centred toast (centerCustomToast), or of a plain one. */
fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
    toast.view?.findViewById<TextView>(R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/**
 * PictureSelector's ToastUtils drops a toast within 1.5 s after its last one, timed by a static
 * field that outlives each test's reset clock; a test that checks its toasts starts with none sent.
 */
fun forgetLastToast() = ReflectionHelpers.setStaticField(ToastUtils::class.java, "lastToastTime", Long.MIN_VALUE / 2)

/** The dialog shown somewhere under this fragment manager, once it is up. */
fun FragmentManager.shownDialog(): DialogFragment {
    fun find(manager: FragmentManager): DialogFragment? = manager.fragments.firstNotNullOfOrNull {
        if (it is DialogFragment && it.view != null) it else find(it.childFragmentManager)
    }
    waitUntil("a dialog") { find(this) != null }
    return find(this)!!
}

/** Registers a WeChat user on the server and logs the app in as that user. */
fun logIn(code: String) {
    val token = callApi<TokenBean> { HttpManager.registerBind(it, "o_$code", "u_$code", "", "wx", "观众$code") }.value!!.api_token
    AppConfig.api_token = token
    AppConfig.user_nikeName = "观众$code"
    AppConfig.setLogin(true)
}

/** The device's PCM decoder, which the player's audio renderer needs. */
fun installPcmDecoder() {
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("raw.decoder").setIsEncoder(false)
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build()).build())
    ShadowMediaCodec.addDecoder("raw.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
}

/** An iBeacon advertisement as the Bluetooth LE scanner hands it over. */
fun beaconScan(major: Int, minor: Int, rssi: Int, address: String = "AA:BB:CC:DD:EE:%02X".format(major % 256)): ScanResult {
    val frame = byteArrayOf(2, 1, 6, 26, 0xFF.toByte(), 0x4C, 0, 2, 0x15) + ByteArray(16) { (0xA0 + it).toByte() } +
        byteArrayOf((major shr 8).toByte(), major.toByte(), (minor shr 8).toByte(), minor.toByte(), (-59).toByte())
    val record = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes",
        ReflectionHelpers.ClassParameter.from(ByteArray::class.java, frame))
    @Suppress("DEPRECATION")
    return ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), record, rssi, 0)
}

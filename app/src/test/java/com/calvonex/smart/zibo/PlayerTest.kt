/*
 * Robolectric tests that drive MusicService through its IMediaService binder interface and check
 * the broadcasts it sends. setUp installs a raw-audio decoder, records each PLAY, PAUSE,
 * POSITION_CHANGED, STATE_COMPLETED and STATE_ERROR action into actions in arrival order, then
 * creates the service and wraps the binder from onBind. Each test prepares a track served by
 * TestServer and polls with waitUntil, because loading and playback run on other threads while the
 * main looper is advanced in small steps. The RealTimeAudioTrack shadow makes playback take real
 * time, so a pause and a position report can be seen before the track completes.
 */
package com.calvonex.smart.zibo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import com.calvonex.frame.hdplayer.IMediaService
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.frame.hdplayer.model.MusicTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class PlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val actions = mutableListOf<String>()
    private lateinit var player: IMediaService

    @Before
    fun setUp() {
        // The player's audio renderer needs this decoder, so it is installed before the service is
        // created.
        installPcmDecoder()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                actions.add(intent.action!!)
            }
        }, IntentFilter().apply {
            listOf(MusicService.PLAY_ACTION, MusicService.PAUSE_ACTION, MusicService.POSITION_CHANGED,
                MusicService.STATE_COMPLETED, MusicService.STATE_ERROR).forEach { addAction(it) }
        })
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        player = IMediaService.Stub.asInterface(service.onBind(Intent()))
    }

    private fun track(id: Int) = MusicTrack(id, "青铜鼎", TestServer.server.baseUrl() + "/media/audio/2s-$id.wav", -1, true)

    @Test
    fun preparesPlaysPausesTogglesAndReportsPositionAndCompletion() {
        // With false the track loads but stays paused, which the assertion after loading relies
        // on.
        player.prepare(track(101), false)
        assertEquals(101, player.currentTrackId)
        waitUntil("the track to load") { player.duration() > 0 }
        assertFalse(player.isPlaying)

        player.play()
        assertTrue(player.isPlaying)
        waitUntil("a position report") { MusicService.POSITION_CHANGED in actions }
        player.pause()
        assertFalse(player.isPlaying)
        // Checks the newest report rather than any pause, so a pause must be the last action
        // recorded.
        waitUntil("the pause report") { actions.last() == MusicService.PAUSE_ACTION }

        // The toggle goes out as a broadcast rather than a binder call, so it reaches the service
        // through its own receiver.
        context.sendBroadcast(Intent(MusicService.TOGGLEPAUSE_ACTION))
        waitUntil("the toggle to resume") { player.isPlaying }
        // The rest of the track plays out in real time, so the default waitUntil timeout has to
        // cover it.
        waitUntil("the end of the track") { MusicService.STATE_COMPLETED in actions }
        assertFalse(player.isPlaying)
    }

    @Test
    fun aReleasedPlayerAnswersCallsAndTheNextTrackPlays() {
        player.prepare(track(101), false)
        player.release()
        assertFalse(player.isPlaying)
        // After release the service must still answer calls and handle a toggle; runFor lets that
        // broadcast be delivered before the next prepare.
        context.sendBroadcast(Intent(MusicService.TOGGLEPAUSE_ACTION))
        runFor(100)
        player.prepare(track(102), true)
        waitUntil("the next track") { player.isPlaying && player.duration() > 0 }
    }

    @Test
    fun reportsATrackThatCannotBeLoaded() {
        // This URL is expected not to load, so the service has to report STATE_ERROR.
        player.prepare(MusicTrack(9, "无", TestServer.server.baseUrl() + "/media/missing.wav", -1, false), true)
        waitUntil("an error report") { MusicService.STATE_ERROR in actions }
    }
}

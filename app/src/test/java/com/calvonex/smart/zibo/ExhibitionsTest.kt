/*
 * Drives the exhibition screens end to end under Robolectric against the test server. It covers
 * the exhibition list with its tabs and paging, an exhibition's exhibit list, the exhibit detail
 * page, and the AR tab of MainActivity. Audio runs through the bound player service with the
 * RealTimeAudioTrack shadow and the installed PCM decoder. That lets play, pause, progress
 * broadcasts and completion be checked through HDExoPlayer's static state. Each test waits for the
 * server's answers before acting, and reads started activities and toasts through the shared test
 * helpers.
 */
package com.calvonex.smart.zibo

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.smart.zibo.bean.ExhibitionBean
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitListActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitionListActivity
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.widget.MyCircleProgress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class ExhibitionsTest {
    @Before
    fun setUp() {
        TestServer.point()
        forgetLastToast()
        installPcmDecoder()
        bindPlayerService()
    }

    /**
     * The screens' adapters are BaseQuickAdapter instances; the cast lets the tests read their
     * data and load-more module.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.quick() = adapter as BaseQuickAdapter<Any, *>

    @Test
    fun exhibitionListSwitchesBetweenItsTypesAndPagesBy20() {
        val activity = Robolectric.buildActivity(ExhibitionListActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView).quick()
        // The first page holds 20 rows; loading more adds the last 2, giving ids 1 to 22 in order.
        waitUntil("the first page") { rows.data.size == 20 }
        (rows as LoadMoreModule).let { rows.loadMoreModule.loadMoreToLoading() }
        waitUntil("the second page") { rows.data.size == 22 }
        assertEquals((1..22).toList(), rows.data.map { (it as ExhibitionBean).exhibition_id })
        rows.loadMoreModule.loadMoreToLoading()
        // A third load finds nothing more, and the module reports End.
        waitUntil("the end") { rows.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }

        // Each tab shows its own exhibitions and its own marker, and hides the common list's
        // marker.
        for ((tab, marker, ids) in listOf(Triple(R.id.tvTemList, R.id.viewTemList, listOf(101, 102)),
            Triple(R.id.tvBack, R.id.viewBack, listOf(103, 104)))) {
            activity.findViewById<View>(tab).performClick()
            waitUntil("the tab's exhibitions") { rows.data.map { (it as ExhibitionBean).exhibition_id } == ids }
            assertEquals(View.VISIBLE, activity.findViewById<View>(marker).visibility)
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.viewCommonList).visibility)
        }
        // The list now holds the last tab's ids 103 and 104, so row 1 opens exhibition 104.
        activity.findViewById<RecyclerView>(R.id.recyclerView).clickRow(1)
        assertEquals(104, nextStarted()!!.getIntExtra(ExhibitListActivity.EXHIBITIONID, 0))
    }

    @Test
    fun anExhibitionPagePlaysItsExhibitsRowByRow() {
        val activity = Robolectric.buildActivity(ExhibitListActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ExhibitListActivity::class.java).putExtra(ExhibitListActivity.EXHIBITIONID, 1)
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the details and exhibits") {
            // Both the exhibition details and its seven exhibits come from the server before the
            // checks run.
            activity.findViewById<TextView>(R.id.tvExhibitionName).text == "青铜时代" && list.quick().data.size == 7
        }
        assertEquals("展览类型:常设展览", activity.findViewById<TextView>(R.id.tvType).text)
        waitUntil("the player") { HDExoPlayer.mService != null }

        list.clickRow(2)
        fun row() = list.findViewHolderForAdapterPosition(2)!!.itemView
        // Row 2's play button starts exhibit 103. A second tap pauses it, after which the row
        // shows the ic_exhibit_list_pause drawable.
        row().findViewById<View>(R.id.ivPlay).performClick()
        waitUntil("the exhibit's audio") { HDExoPlayer.getCurrentTrackId() == 103 && HDExoPlayer.isPlaying() }
        row().findViewById<View>(R.id.ivPlay).performClick()
        waitUntil("the pause") { !HDExoPlayer.isPlaying() }
        assertEquals(R.mipmap.ic_exhibit_list_pause, shadowOf(row().findViewById<ImageView>(R.id.ivPlay).drawable).createdFromResId)

        val progress = row().findViewById<MyCircleProgress>(R.id.progress)
        // Progress counts whole seconds: 6000 ms gives max 6, and 3400 ms gives 3.
        activity.sendBroadcast(Intent(MusicService.POSITION_CHANGED).putExtra("duration", 6000L).putExtra("position", 3400L))
        waitUntil("the row's progress") { ReflectionHelpers.getField<Int>(progress, "progress") == 3 }
        assertEquals(6, ReflectionHelpers.getField<Int>(progress, "max"))
        // Completion resets the row's progress to 0 and leaves no current track, which is reported
        // as -1.
        activity.sendBroadcast(Intent(MusicService.STATE_COMPLETED))
        waitUntil("the reset") { ReflectionHelpers.getField<Int>(progress, "progress") == 0 }
        assertEquals(-1, HDExoPlayer.getCurrentTrackId())
    }

    @Test
    fun anExhibitionPageOpenedWhileItsFirstExhibitPlaysKeepsItPlaying() {
        val detail = Robolectric.buildActivity(PlayDetailsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), PlayDetailsActivity::class.java).putExtra(PlayDetailsActivity.ID, 101)
        ).setup().get()
        // Waits for the exhibit and for the player service before tapping play.
        waitUntil("the exhibit") { detail.findViewById<TextView>(R.id.tvName).text == "青铜鼎" && HDExoPlayer.mService != null }
        detail.findViewById<View>(R.id.ivPlay).performClick()
        waitUntil("the audio") { HDExoPlayer.getCurrentTrackId() == 101 && HDExoPlayer.isPlaying() }
        val list = Robolectric.buildActivity(ExhibitListActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ExhibitListActivity::class.java).putExtra(ExhibitListActivity.EXHIBITIONID, 1)
        ).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the first row") { list.findViewHolderForAdapterPosition(0) != null }
        // Opening the exhibition list does not stop exhibit 101. Its row 0 shows the
        // ic_exhibit_list_play drawable.
        assertTrue(HDExoPlayer.isPlaying())
        val icon = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivPlay)
        assertEquals(R.mipmap.ic_exhibit_list_play, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun theDetailPageShowsPlaysAndCollectsAnExhibit() {
        val activity = Robolectric.buildActivity(PlayDetailsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), PlayDetailsActivity::class.java).putExtra(PlayDetailsActivity.ID, 101)
        ).setup().get()
        waitUntil("the exhibit") { activity.findViewById<TextView>(R.id.tvName).text == "青铜鼎" }
        // The duration label reads 00:04 for this exhibit's audio.
        assertEquals("时长 00:04", activity.findViewById<TextView>(R.id.tvTime).text)
        assertEquals("青铜鼎的讲解词。", activity.findViewById<TextView>(R.id.tvContent).text.toString().trim())
        waitUntil("the player") { HDExoPlayer.mService != null }
        activity.findViewById<View>(R.id.ivPlay).performClick()
        waitUntil("the audio") { HDExoPlayer.getCurrentTrackId() == 101 && HDExoPlayer.isPlaying() }
        activity.findViewById<View>(R.id.ivPlay).performClick()
        // Pausing is checked at once, with no wait, so the pause takes effect within the click.
        assertFalse(HDExoPlayer.isPlaying())

        val collect = activity.findViewById<TextView>(R.id.tvCollect)
        collect.performClick()
        // Collecting without a login only shows this toast and a dialog; the test takes the dialog
        // before logging in.
        assertEquals("请先登录~", latestToast())
        activity.supportFragmentManager.shownDialog()
        logIn("collector")
        collect.performClick()
        // Each tap toggles the collection: the count goes to 1 with the view selected, then back
        // to 0 and unselected.
        waitUntil("the collection") { collect.text == "1" && collect.isSelected }
        collect.performClick()
        waitUntil("the uncollection") { collect.text == "0" && !collect.isSelected }
    }

    @Test
    fun theArTabListsTheGamesAndOpensOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.ar
        // The AR tab's list loads three games from the server.
        waitUntil("the games") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 3 }
        val games = activity.findViewById<RecyclerView>(R.id.recyclerView)
        games.clickRow(0)
        assertEquals(103, nextStarted()!!.getIntExtra(PlayDetailsActivity.ID, 0))
        // Row 2 shows a toast and starts nothing, while row 0 opened the detail page for 103.
        games.clickRow(2)
        assertEquals("数据异常", latestToast())
        assertTrue(nextStarted() == null)
    }
}

/*
 * Robolectric tests of the app's screens: the bottom-navigation tabs of MainActivity, the screens
 * that ContainerActivity opens by its TYPE extra, back handling in a web page, the hudong tab's
 * buttons with and without a login, a login restored from AppConfig, and the UnityMsgCom relay.
 * Before each test, setUp points AppConfig's server URLs at TestServer, so any request a screen
 * makes reaches the test server. Work on other threads is awaited with waitUntil, which idles the
 * main looper in short steps. The tab and select helpers read and change the fragment held in
 * R.id.container.
 */
package com.calvonex.smart.zibo

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.fragment.ArFragment
import com.calvonex.smart.zibo.ui.fragment.GuideFragment
import com.calvonex.smart.zibo.ui.fragment.HomeFragment
import com.calvonex.smart.zibo.ui.fragment.HudongFragment
import com.calvonex.smart.zibo.ui.fragment.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlenix.unity.UnityMsgCom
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
class ShellTest {
    @Before
    fun setUp() = TestServer.point()

    /**
     * Null until a fragment has been added to the container.
     */
    private fun MainActivity.tab(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    private fun MainActivity.select(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        // The condition is always true, so waitUntil idles the looper once and returns; this only
        // flushes the tab's fragment transaction.
        waitUntil("the tab") { supportFragmentManager.executePendingTransactions(); true }
    }

    @Test
    fun startsOnTheHomeTabAndOpensEachTab() {
        // Robolectric does not connect a bound service by itself, so the binding is wired before
        // MainActivity is built; the later wait on HDExoPlayer.mService depends on it.
        bindPlayerService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.tab() is HomeFragment)
        val news = activity.findViewById<RecyclerView>(R.id.rvNews)
        // Waits for at least two rows, which only appear once the news response has arrived from
        // the test server.
        waitUntil("home news") { (news.adapter?.itemCount ?: 0) > 1 }
        waitUntil("the player") { HDExoPlayer.mService != null }
        // The list ends on home, so returning to the first tab is checked as well as leaving it.
        for ((id, type) in listOf(R.id.guide to GuideFragment::class, R.id.hudong to HudongFragment::class,
            R.id.ar to ArFragment::class, R.id.mine to MineFragment::class, R.id.home to HomeFragment::class)) {
            activity.select(id)
            assertEquals(type, activity.tab()!!::class)
        }
    }

    private fun container(type: Int, url: String? = null) = Robolectric.buildActivity(
        ContainerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ContainerActivity::class.java)
            .putExtra(ContainerActivity.TITLE, "标题").putExtra(ContainerActivity.TYPE, type).putExtra(ContainerActivity.URL, url)
    ).setup().windowFocusChanged(true).get()

    @Test
    fun containerOpensEachScreenByType() {
        for ((type, destination) in listOf(
            ContainerActivity.BUILDING to R.id.buildingFragment, ContainerActivity.WEBVIEW to R.id.webViewFragment,
            ContainerActivity.OVERVIEW to R.id.overViewFragment, ContainerActivity.NEWS_LIST to R.id.newsListFragment,
            ContainerActivity.SEARCH to R.id.searchFragment
        )) {
            // Every type gets the same URL, but only the WEBVIEW test checks that it loads.
            val activity = container(type, "https://museum.example/page")
            assertEquals("标题", activity.findViewById<TextView>(R.id.tvTitle).text)
            waitUntil("screen $type") { activity.findNavController(R.id.nav_container).currentDestination!!.id == destination }
            // Focus comes back after a dialog, and back then leaves the screen.
            activity.onWindowFocusChanged(true)
            activity.findNavController(R.id.nav_container).popBackStack()
            // For every type, including BUILDING itself, popping back is expected to leave
            // buildingFragment as the current destination.
            assertEquals(R.id.buildingFragment, activity.findNavController(R.id.nav_container).currentDestination!!.id)
        }
    }

    @Test
    fun containerBackGoesBackInTheWebPageBeforeClosing() {
        val activity = container(ContainerActivity.WEBVIEW, "https://museum.example/first")
        waitUntil("the page") { activity.findViewById<WebView>(R.id.webView) != null }
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://museum.example/first", shadowOf(web).lastLoadedUrl)
        // The visitor follows a link on the page.
        shadowOf(web).pushEntryToHistory("https://museum.example/first")
        shadowOf(web).pushEntryToHistory("https://museum.example/second")
        activity.findViewById<View>(R.id.ivBack).performClick()
        waitUntil("going back") { shadowOf(web).goBackInvocations == 1 }
        assertFalse(activity.isFinishing)
        // With the page gone back, the second click is expected to finish the activity.
        activity.findViewById<View>(R.id.ivBack).performClick()
        waitUntil("closing") { activity.isFinishing }
    }

    @Test
    fun hudongButtonsOpenBookingsForALoggedInUserAndTheMineTabOtherwise() {
        // The token "T" must reappear as the api_token query of the booking URL.
        AppConfig.api_token = "T"
        AppConfig.setLogin(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.select(R.id.hudong)
        // The buttons answer once the server's link list has arrived.
        waitUntil("the booking page") {
            // The click is repeated on each poll because the button does nothing until the links
            // arrive; peek leaves the intent queued for nextStarted to take.
            activity.findViewById<View>(R.id.tvTicket).performClick()
            shadowOf(activity).peekNextStartedActivity() != null
        }
        nextStarted()!!.let {
            assertEquals(ContainerActivity.WEBVIEW, it.getIntExtra(ContainerActivity.TYPE, -1))
            assertEquals("https://ticket.museum.example/?api_token=T", it.getStringExtra(ContainerActivity.URL))
        }
        // The links are loaded by now, so this start is checked without waiting.
        activity.findViewById<View>(R.id.tvMovies).performClick()
        assertEquals(ContainerActivity.BUILDING, nextStarted()!!.getIntExtra(ContainerActivity.TYPE, -1))

        // Once logged out, the same tab's buttons should show the login toast and switch to the
        // mine tab.
        AppConfig.logout()
        activity.findViewById<View>(R.id.tvActive).performClick()
        assertEquals("请先登录", latestToast())
        waitUntil("the mine tab") { activity.tab() is MineFragment }
    }

    @Test
    fun aLoginKeptInAppConfigSurvivesARestart() {
        AppConfig.api_token = "T"
        AppConfig.user_nikeName = "观众"
        AppConfig.setLogin(true)
        // The first activity is destroyed, so the second can only take the login and nickname from
        // AppConfig.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.select(R.id.mine)
        val name = activity.findViewById<TextView>(R.id.tvNickName)
        assertEquals(View.VISIBLE, name.visibility)
        assertEquals("观众", name.text)
    }

    @Test
    fun unityMessagesAreRelayedBothWays() {
        val received = mutableListOf<String>()
        // The first receiver gets the calls bound for Unity and the second those bound for
        // Android; the list order shows that each send is delivered before the call returns.
        UnityMsgCom.SetReceivers({ cmd, param -> received.add("unity $cmd $param") }, { cmd, param -> received.add("android $cmd $param") })
        UnityMsgCom.SendToAndroidMsg("open", "101")
        UnityMsgCom.CallUnityMsg("play", "scene1")
        assertEquals(listOf("android open 101", "unity play scene1"), received)
    }
}

/*
 * Covers the mine tab and the screens behind it against the test server. These include the login
 * state, entries that need a login, WeChat login through WXEntryActivity, collections, orders,
 * messages, comments with photo uploads, and logout. setUp repoints the app at the test server and
 * forgets the last toast, so latestToast only reports toasts raised in the current test. mineTab
 * builds MainActivity and switches to the mine item, while open builds any other activity with
 * optional extras. Users are logged in through logIn or a simulated WeChat response, and server
 * state is checked directly with callApi on HttpManager calls.
 */
package com.calvonex.smart.zibo

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvonex.smart.zibo.adapter.GridImageAdapter
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.bean.MyCollectBean
import com.calvonex.smart.zibo.bean.PaiBean
import com.calvonex.smart.zibo.bean.PaiListBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.exception.ApiException
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.ac.OrderListActivity
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.ui.ac.mine.MsgActivity
import com.calvonex.smart.zibo.ui.ac.mine.MsgDetailActivity
import com.calvonex.smart.zibo.ui.ac.mine.OnlineCommentActivity
import com.calvonex.smart.zibo.ui.ac.mine.OnlineCommentListActivity
import com.calvonex.smart.zibo.ui.ac.mine.SettingsActivity
import com.calvonex.smart.zibo.wxapi.WXEntryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before
    fun setUp() {
        TestServer.point()
        forgetLastToast()
    }

    private fun mineTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item swaps the mine fragment in. Its views appear after the switch, hence
        // the wait for tvLogin.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.mine
        waitUntil("the mine tab") { activity.findViewById<View>(R.id.tvLogin) != null }
        return activity
    }

    private fun MainActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun <T : android.app.Activity> open(type: Class<T>, extra: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(type, Intent(ApplicationProvider.getApplicationContext(), type).apply(extra)).setup().get()

    @Test
    fun theMineTabShowsTheLoginPromptOrTheUser() {
        mineTab().let {
            assertTrue(it.visible(R.id.tvLogin))
            assertFalse(it.visible(R.id.tvNickName))
        }
        // A new MainActivity is built after logIn, so this tab is created under the logged-in
        // state.
        logIn("a")
        mineTab().let {
            assertFalse(it.visible(R.id.tvLogin))
            assertEquals("观众a", it.findViewById<TextView>(R.id.tvNickName).text)
        }
    }

    @Test
    fun bookingsMessagesCommentsAndSettingsAskForALoginFirst() {
        // Pairs each entry view with the screen it must open once a user is logged in.
        val entries = listOf(R.id.tvYuyue to OrderListActivity::class.java, R.id.tvMessage to MsgActivity::class.java,
            R.id.tvService to OnlineCommentListActivity::class.java, R.id.ivSetting to SettingsActivity::class.java)
        mineTab().let { activity ->
            for ((id, _) in entries) {
                activity.findViewById<View>(id).performClick()
                // While logged out, each entry only shows the log-in-first toast and starts
                // nothing.
                assertEquals("请先登录~", latestToast())
                assertNull(nextStarted())
            }
            activity.supportFragmentManager.shownDialog()
        }
        logIn("b")
        mineTab().let { activity ->
            for ((id, type) in entries) {
                activity.findViewById<View>(id).performClick()
                assertEquals(type.name, nextStarted()!!.component!!.className)
            }
        }
    }

    @Test
    fun theLoginDialogsPrivacyBoxEnablesTheWeChatButton() {
        val activity = mineTab()
        activity.findViewById<View>(R.id.tvLogin).performClick()
        val dialog = activity.supportFragmentManager.shownDialog()
        val wechat = dialog.requireView().findViewById<ImageView>(R.id.ivWeChatLogin)
        // The WeChat button is neither clickable nor coloured until the privacy box is checked;
        // checking it swaps in the coloured icon.
        assertFalse(wechat.isClickable)
        assertEquals(R.mipmap.ic_wechat_gray, shadowOf(wechat.drawable).createdFromResId)
        dialog.requireView().findViewById<CheckBox>(R.id.checkBox).isChecked = true
        assertTrue(wechat.isClickable)
        assertEquals(R.mipmap.ic_wechat, shadowOf(wechat.drawable).createdFromResId)
        // No WeChat client exists under Robolectric, so the tap shows the not-installed toast and
        // the dialog closes.
        wechat.performClick()
        assertEquals("您的设备未安装微信客户端", latestToast())
        waitUntil("the dialog to close") { dialog.dialog == null || !dialog.dialog!!.isShowing }
    }

    /**
     * Feeds WXEntryActivity a successful SendAuth response (errCode 0) carrying the code, then
     * waits until the app has logged in and finished the entry.
     */
    private fun weChatLogin(code: String) {
        val entry = open(WXEntryActivity::class.java)
        // WeChat hands the authorisation back through the SDK's handler.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; this.code = code })
        waitUntil("the login") { AppConfig.isLogin() }
        waitUntil("the entry to close") { entry.isFinishing }
    }

    @Test
    fun aWeChatLoginRegistersANewAccountThenLogsTheBoundOneIn() {
        val activity = mineTab()
        // The first login with this code creates an account whose nickname is built from the code,
        // and a collected exhibit is then stored for it.
        weChatLogin("alice")
        assertEquals("微信用户alice", AppConfig.user_nikeName)
        waitUntil("the mine tab to update") { activity.findViewById<TextView>(R.id.tvNickName).text == "微信用户alice" }
        callApi<Any> { HttpManager.setCollect(it, 105) }

        AppConfig.logout()
        // Logging in again with the same code must return the bound account, proven by its
        // collection still holding exhibit 105.
        weChatLogin("alice")
        assertEquals(listOf(105), callApi<MyCollectBean> { HttpManager.myCollect(it) }.value!!.list.map { it.exhibit_id })
    }

    @Test
    fun aFailedWeChatSignInClosesTheEntryWithItsReasonAndNoLogin() {
        // WeChat refuses an authorisation code that has no value.
        var entry = open(WXEntryActivity::class.java)
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "" })
        waitUntil("the entry to close") { entry.isFinishing }
        assertEquals("微信登录失败", latestToast())
        // The code exchange is sent to a closed port, so it fails with the connection error
        // message as its toast and leaves the user logged out.
        AppConfig.wx_url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        entry = open(WXEntryActivity::class.java)
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "bob" })
        waitUntil("the entry to close") { entry.isFinishing }
        assertEquals(ApiException.CONNECT_EXCEPTION, latestToast())
        assertFalse(AppConfig.isLogin())
    }

    @Test
    fun theCollectionsGridLoadsAndOpensAnExhibit() {
        logIn("c")
        // The collection is made through the API before the tab is built, so the grid finds it on
        // its first load.
        callApi<Any> { HttpManager.setCollect(it, 101) }
        val activity = mineTab()
        val grid = activity.findViewById<RecyclerView>(R.id.rvList)
        // Waits for a bound view holder as well as the count, because layout happens after the
        // data arrives.
        waitUntil("the collection") { grid.adapter!!.itemCount == 1 && grid.findViewHolderForAdapterPosition(0) != null }
        assertEquals("青铜鼎", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName).text)
        grid.clickRow(0)
        assertEquals(101, nextStarted()!!.getIntExtra(PlayDetailsActivity.ID, 0))
    }

    @Test
    fun theOrderListOpensItsThreeWebPages() {
        AppConfig.api_token = "T"
        val activity = open(OrderListActivity::class.java)
        // Each button opens a WEBVIEW container whose order address carries the token set above.
        for ((id, url) in listOf(R.id.tvTicket to "https://booking.venue.example/order_list/?api_token=T",
            R.id.tvActive to "https://events.venue.example/wx_activity/#/active/orderrecord?api_token=T",
            R.id.tvMovies to "https://cinema.venue.example/wapCode/orderRecord?api_token=T")) {
            activity.findViewById<View>(id).performClick()
            val started = nextStarted()!!
            assertEquals(ContainerActivity.WEBVIEW, started.getIntExtra(ContainerActivity.TYPE, -1))
            assertEquals(url, started.getStringExtra(ContainerActivity.URL))
        }
    }

    @Test
    fun messagesShowGroupedByDateAndOpenTheirDetailByType() {
        val activity = open(MsgActivity::class.java)
        val groups = activity.findViewById<RecyclerView>(R.id.rvMsg)
        // The message list has three items, and the group at position 1 is the one checked below.
        waitUntil("the groups") { groups.adapter!!.itemCount == 3 }
        groups.clickRow(1)
        val group = groups.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2026-12-10", group.findViewById<TextView>(R.id.tvDate).text)
        val messages = group.findViewById<RecyclerView>(R.id.rvList)
        assertEquals(2, messages.adapter!!.itemCount)
        messages.clickRow(0)
        val detail = nextStarted()!!
        // The first message in that group is id 2, passed under the plain "id" key.
        assertEquals(2, detail.getIntExtra("id", 0))

        // Message 2 is a booking confirmation, so the detail shows the ticket number. Message 4 is
        // a cancellation, which hides it.
        val ticket = Robolectric.buildActivity(MsgDetailActivity::class.java, detail).setup().get()
        waitUntil("the ticket") { ticket.findViewById<TextView>(R.id.tvBookSuccess).text == "参观预约成功" }
        assertEquals(View.VISIBLE, ticket.findViewById<View>(R.id.tvTicketNum).visibility)
        assertEquals("预约号 T202612100001", ticket.findViewById<TextView>(R.id.tvTicketNum).text)
        val cancelled = open(MsgDetailActivity::class.java) { putExtra("id", 4) }
        waitUntil("the notice") { cancelled.findViewById<TextView>(R.id.tvBookSuccess).text == "预约已取消" }
        assertEquals(View.GONE, cancelled.findViewById<View>(R.id.tvTicketNum).visibility)
    }

    /**
     * Takes the first row of the first page of 10 as the newest post.
     */
    private fun newestPost() = callApi<PaiListBean> { HttpManager.paiList(it, 1, 10) }.value!!.data.first()

    @Test
    fun aCommentIsSentWithTextOrWithImagesAndAnEmptyOneIsRefused() {
        logIn("d")
        open(OnlineCommentActivity::class.java).let { activity ->
            activity.findViewById<View>(R.id.btnCommit).performClick()
            assertEquals("请输入留言内容", latestToast())
            activity.findViewById<EditText>(R.id.etInput).setText("讲解很好")
            // The counter shows the entered length against the 200 limit; the four-character text
            // gives 4/200.
            assertEquals("4/200", activity.findViewById<TextView>(R.id.tvDetailFontCount).text)
            activity.findViewById<View>(R.id.btnCommit).performClick()
            waitUntil("the post") { activity.isFinishing }
            assertEquals("留言成功~", latestToast())
            assertEquals("讲解很好", newestPost().content)
        }
        open(OnlineCommentActivity::class.java).let { activity ->
            val photos = (1..2).map { i ->
                LocalMedia().apply {
                    // The second photo is still empty on the first tap, so its upload fails.
                    val file = File.createTempFile("photo$i", ".jpg").apply { if (i == 1) writeBytes(byteArrayOf(1, 2)) }
                    path = file.path
                    compressPath = file.path
                    isCompressed = true
                }
            }
            // The photos go straight into the screen's adapter, skipping the picker.
            activity.mAdapter.setList(photos)
            activity.findViewById<View>(R.id.btnCommit).performClick()
            // Only the non-empty first photo uploads, so one address is kept and the
            // missing-upload toast stops the post.
            waitUntil("the uploads") { activity.uploadImgs.size == 1 && latestToast() == "没有上传图片" }
            // Filling the second file lets the next tap upload it, and the post then goes out with
            // both image addresses under the server's uploads path.
            File(photos[1].compressPath).writeBytes(byteArrayOf(1, 2, 2))
            activity.findViewById<View>(R.id.btnCommit).performClick()
            waitUntil("the post with photos") { activity.isFinishing }
            val post: PaiBean = newestPost()
            assertEquals(2, post.imgs.size)
            assertTrue(post.imgs.all { it.startsWith(TestServer.server.baseUrl() + "/uploads/") })
            // The compressed copies are deleted after sending. Here compressPath is the temp file
            // itself, so both files are gone.
            assertTrue(photos.none { File(it.compressPath).exists() })
        }
        val list = open(OnlineCommentListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the messages") { list.adapter!!.itemCount >= 4 }
        list.clickRow(1)
        assertEquals("讲解很好", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvContent).text)
    }

    @Test
    fun settingsLogOut() {
        logIn("e")
        val token = AppConfig.api_token
        val activity = open(SettingsActivity::class.java)
        activity.findViewById<View>(R.id.btnLogout).performClick()
        waitUntil("the logout") { !AppConfig.isLogin() && activity.isFinishing }
        // The token captured before logout is put back, so the next call shows that the server no
        // longer accepts it and answers 405.
        AppConfig.api_token = token
        assertEquals(405, callApi<MyCollectBean> { HttpManager.myCollect(it) }.code)
    }
}

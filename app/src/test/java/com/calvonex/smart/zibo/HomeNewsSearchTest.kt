/*
 * Drives the home screen, the news list and the exhibit search under Robolectric against the
 * shared test server, checking that served content reaches the views and that taps start the
 * expected screens. setUp repoints the app at the test server before every test, so a test that
 * moves AppConfig.base_url elsewhere does not affect the next one. Screens are built through
 * Robolectric, and waitUntil holds each test until the asynchronous loads have filled the
 * adapters. Clicks are checked through the intent read back by nextStarted. The container helper
 * opens ContainerActivity in one of its TYPE modes, and list and emptyText read the
 * BaseQuickAdapter that mode shows.
 */
package com.calvonex.smart.zibo

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvonex.smart.zibo.adapter.HistoryAdapter
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.database.InjectorUtils
import kotlinx.coroutines.runBlocking
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.NewsDetailActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitListActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitionListActivity
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.ui.fragment.MineFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HomeNewsSearchTest {
    @Before
    fun setUp() = TestServer.point()

    /**
     * Reads the ContainerActivity mode from a started intent. The -1 default marks an intent with
     * no TYPE extra, so a missing mode can never match a real one.
     */
    private fun Intent.type() = getIntExtra(ContainerActivity.TYPE, -1)

    @Test
    fun homeShowsTheServersContentAndItsShortcutsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val news = activity.findViewById<RecyclerView>(R.id.rvNews)
        val exhibitions = activity.findViewById<RecyclerView>(R.id.rvExhibitios)
        // The home lists fill asynchronously, so the counts are waited for instead of asserted
        // right after setup. Both adapters carry a header view (used below), and itemCount
        // includes it.
        waitUntil("home content") { (news.adapter!!.itemCount) == 6 && exhibitions.adapter!!.itemCount == 5 }
        // realCount is the banner's own image count, without any extra pages the banner adds for
        // looping.
        assertEquals(4, activity.findViewById<Banner<*, *>>(R.id.banner).realCount)

        // Each shortcut is checked through the intent it started, read once, so that the next read
        // returns the next click's intent.
        activity.findViewById<View>(R.id.tvOverView).performClick()
        assertEquals(ContainerActivity.OVERVIEW, nextStarted()!!.type())
        activity.findViewById<View>(R.id.tvNotice).performClick()
        // This shortcut is checked by the page address it passes, not by its mode.
        assertEquals("https://museum.example/api/visit_service_html?p=a", nextStarted()!!.getStringExtra(ContainerActivity.URL))
        activity.findViewById<View>(R.id.tvTraffic).performClick()
        assertEquals(ContainerActivity.WEBVIEW, nextStarted()!!.type())
        activity.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(ContainerActivity.SEARCH, nextStarted()!!.type())

        // Position 0 holds the adapter's header, so row 1 is the first news item, which the server
        // gives id 1.
        news.clickRow(1)
        assertEquals(1, nextStarted()!!.getIntExtra(NewsDetailActivity.ID, 0))
        exhibitions.clickRow(1)
        assertEquals(ExhibitListActivity::class.java.name, nextStarted()!!.component!!.className)
        (news.adapter as BaseQuickAdapter<*, *>).headerLayout!!.findViewById<View>(R.id.tvEnter).performClick()
        assertEquals(ContainerActivity.NEWS_LIST, nextStarted()!!.type())
        (exhibitions.adapter as BaseQuickAdapter<*, *>).headerLayout!!.findViewById<View>(R.id.tvEnter).performClick()
        assertEquals(ExhibitionListActivity::class.java.name, nextStarted()!!.component!!.className)

        // A token and the login flag are set directly. The ticket shortcut then builds a booking
        // address on the test server carrying that token. It arrives asynchronously, hence the
        // wait before reading the intent.
        AppConfig.api_token = "T"
        AppConfig.setLogin(true)
        activity.findViewById<View>(R.id.tvTicket).performClick()
        waitUntil("the booking page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(TestServer.server.baseUrl() + "/booking/ticket?api_token=T", nextStarted()!!.getStringExtra(ContainerActivity.URL))
        // Once logged out, the same tap shows the log-in-first toast and switches the bottom
        // navigation to the mine fragment instead of starting a screen.
        AppConfig.logout()
        activity.findViewById<View>(R.id.tvTicket).performClick()
        assertEquals("请先登录", latestToast())
        waitUntil("the mine tab") { activity.supportFragmentManager.findFragmentById(R.id.container) is MineFragment }
    }

    /**
     * Builds ContainerActivity with the given TYPE plus any extras set by extra. It also reports
     * window focus to the activity, as a visible window on a device would have.
     */
    private fun container(type: Int, extra: Intent.() -> Unit = {}): FragmentActivity = Robolectric.buildActivity(
        ContainerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ContainerActivity::class.java).putExtra(ContainerActivity.TYPE, type).apply(extra)
    ).setup().windowFocusChanged(true).get()

    @Suppress("UNCHECKED_CAST")
    private fun FragmentActivity.list(id: Int): BaseQuickAdapter<Any, *> {
        // The fragment inside the container creates its list after setup, so the adapter can still
        // be null right after the activity is built.
        waitUntil("the list") { findViewById<RecyclerView>(id)?.adapter != null }
        // The unchecked Any item type lets each test cast data rows to the bean it expects.
        return findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<Any, *>
    }

    /**
     * Returns what the adapter's empty view shows. It gives null when there is no empty view or it
     * has no child. Otherwise it tries, in order: the child's own text, a marker naming whichever
     * retry layout (btn_retry or common_tv_retry) is present, and the text of the first view
     * nested inside that child.
     */
    private fun BaseQuickAdapter<*, *>.emptyText() = emptyLayout?.let { layout ->
        if (layout.childCount == 0) null else (layout.getChildAt(0) as? TextView)?.text ?: layout.getChildAt(0).findViewById<View>(R.id.btn_retry)?.let { "btn_retry" }
            ?: layout.getChildAt(0).findViewById<TextView>(R.id.common_tv_retry)?.let { "common_tv_retry" }
            ?: ((layout.getChildAt(0) as? android.view.ViewGroup)?.getChildAt(0) as? TextView)?.text
    }

    @Test
    fun newsListPagesBy20UntilAShortPageAndOpensADetail() {
        val activity = container(ContainerActivity.NEWS_LIST)
        val list = activity.list(R.id.rvList)
        // 20 is a full page, so load-more stays open after the first page.
        waitUntil("the first page") { list.data.size == 20 }
        (list as LoadMoreModule).let { list.loadMoreModule.loadMoreToLoading() }
        waitUntil("the short page") { list.data.size == 25 && list.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals("丝绸之路文物巡展", (list.data[20] as com.calvonex.smart.zibo.bean.NewsBean).title)
        assertEquals("2026-10-28", (list.data[20] as com.calvonex.smart.zibo.bean.NewsBean).created_at)

        // headerLayoutCount + 2 is the third news item, which the server serves with id 3.
        activity.findViewById<RecyclerView>(R.id.rvList).clickRow(list.headerLayoutCount + 2)
        val detail = nextStarted()!!
        assertEquals(3, detail.getIntExtra(NewsDetailActivity.ID, 0))
        // The detail screen is built from the captured intent, so it receives the same ID extra.
        val page = Robolectric.buildActivity(NewsDetailActivity::class.java, detail).setup().get()
        waitUntil("the article") { page.findViewById<TextView>(R.id.tvTitle).text == "文物修复工作坊回顾" }
        assertEquals(TestServer.server.baseUrl() + "/media/article/3.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun newsListRetriesFromTheNetworkErrorAndLoadFailedViews() {
        // ServerSocket(0) takes a free port and closes it at once. The list therefore points at a
        // port nothing listens on, and the first load shows the network error view.
        AppConfig.base_url = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/"
        val activity = container(ContainerActivity.NEWS_LIST)
        val list = activity.list(R.id.rvList)
        waitUntil("the network error view") { list.emptyLayout?.findViewById<View>(R.id.common_tv_retry) != null }
        // This path reaches the test server but is not served there, so the retry fails
        // differently and swaps in the load-failed view with btn_retry.
        AppConfig.base_url = TestServer.server.baseUrl() + "/missing/"
        list.emptyLayout!!.findViewById<View>(R.id.common_tv_retry).performClick()
        waitUntil("the load failed view") { list.emptyLayout?.findViewById<View>(R.id.btn_retry) != null }
        // Restoring the test server address lets the second retry load a full first page.
        TestServer.point()
        list.emptyLayout!!.findViewById<View>(R.id.btn_retry).performClick()
        waitUntil("the first page") { list.data.size == 20 }
    }

    /** Types the keyword into the focused field and presses the keyboard's search key. */
    private fun FragmentActivity.search(keyword: String) {
        val input = findViewById<EditText>(R.id.etInput)
        // Clearing first keeps an earlier keyword from being joined to the new one.
        input.setText("")
        input.requestFocus()
        // Text goes in through an input connection as a keyboard would send it. The
        // IME_ACTION_SEARCH action then reaches the field's editor action handling, which starts
        // the search.
        val keyboard = input.onCreateInputConnection(EditorInfo())
        keyboard.commitText(keyword, 1)
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchPagesMatchingExhibitsBy10AndShowsTheEmptyLayoutOrAToast() {
        val activity = container(ContainerActivity.SEARCH)
        val results = activity.list(R.id.rvSearchResult)
        activity.search("青铜")
        // 10 is the search page size: this keyword matches 12 exhibits, so 10 rows come first and
        // 2 arrive on the second page, which ends load-more.
        waitUntil("the first page") { results.data.size == 10 }
        results.loadMoreModule.loadMoreToLoading()
        waitUntil("the last page") { results.data.size == 12 && results.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // Gives any further loads time to land, so a page appended twice would show up in the
        // distinct-name count.
        runFor(300)
        assertEquals(12, results.data.map { (it as com.calvonex.smart.zibo.bean.SearchResultList).exhibit_name }.distinct().size)
        val rows = activity.findViewById<RecyclerView>(R.id.rvSearchResult)
        rows.clickRow(results.headerLayoutCount)
        assertEquals(PlayDetailsActivity::class.java.name, nextStarted()!!.component!!.className)
        // The row's second child is the text column; its second TextView holds the exhibit's
        // commentary, compared without surrounding whitespace.
        val texts = rows.findViewHolderForAdapterPosition(results.headerLayoutCount)!!.itemView.let { (it as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup }
        assertEquals("青铜鼎的讲解词。", (texts.getChildAt(1) as TextView).text.toString().trim())

        activity.search("没有这件展品")
        // A keyword with no match empties the data and shows the no-result text in the empty view.
        waitUntil("the empty layout") { results.data.isEmpty() && results.emptyText() == "没有找到相关内容" }
        activity.search("  ")
        // A keyword of only spaces is rejected with the enter-a-keyword toast.
        assertEquals("请输入关键字", latestToast())
    }

    @Test
    fun searchKeepsEachKeywordOnceNewestFirstAndTheDialogClearsIt() {
        // Search history is stored in the database and read back by a later container, so it is
        // cleared first to make the count exact.
        runBlocking { InjectorUtils.getSearchHistoryRepository(ApplicationProvider.getApplicationContext()).deleteHistorys() }
        container(ContainerActivity.SEARCH).let { activity ->
            val results = activity.list(R.id.rvSearchResult)
            // The repeat search of the first keyword adds no second entry and does not move the
            // existing one. The expected history is therefore the two keywords newest-first by
            // their first search, with the second keyword ahead of the first.
            for (keyword in listOf("青铜", "彩陶", "青铜")) {
                activity.search(keyword)
                // The first result must contain the keyword, so that rows left from the previous
                // search do not satisfy the wait.
                waitUntil("results for $keyword") { results.data.isNotEmpty() && (results.data[0] as com.calvonex.smart.zibo.bean.SearchResultList).exhibit_name.contains(keyword) }
                runFor(300)
            }
        }
        val activity = container(ContainerActivity.SEARCH)
        val history = activity.findViewById<RecyclerView>(R.id.rvSearchHistory)
        // A new container reads the stored history back into its own list.
        waitUntil("the history") { history.adapter != null && (history.adapter as HistoryAdapter).data.size == 2 }
        assertEquals(listOf("彩陶", "青铜"), (history.adapter as HistoryAdapter).data.map { it.history })

        (history.adapter as HistoryAdapter).headerLayout!!.findViewById<View>(R.id.iv_delete).performClick()
        // The delete icon in the history header opens a confirm dialog, and confirming hides the
        // history list at once.
        activity.supportFragmentManager.shownDialog().requireView().findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(View.GONE, history.visibility)
        runFor(300)
        val reopened = container(ContainerActivity.SEARCH)
        runFor(500)
        // With the store emptied, a reopened search screen sets no adapter on the history list.
        assertEquals(null, reopened.findViewById<RecyclerView>(R.id.rvSearchHistory).adapter)
    }
}

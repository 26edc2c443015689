/*
 * Shows the online messages a page at a time and links to the screen for writing one. onResume
 * loads page 1, and each load-more request asks for the page after the last one the server
 * returned, LIMIT rows per request. In each response, current_page decides whether rows replace or
 * extend the adapter's list, and last_page decides whether more can be requested. Requests get the
 * activity's lifecycle through HttpSubscriber.
 */
package com.calvonex.smart.zibo.ui.ac.mine

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.PaiAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.PaiListBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import org.jetbrains.anko.startActivity

/**
 * 在线留言: the visitors' messages, newest pages loaded as the list scrolls, and the way to write one.
 */
class OnlineCommentListActivity : BaseActivity() {
    private val adapter by lazy { PaiAdapter() }
    /**
     * Holds the page number the server last reported, not the one asked for. Load-more requests
     * page + 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_comment_list)
        findViewById<TextView>(R.id.tvTitle).text = "在线留言"
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener { finish() }
        findViewById<Button>(R.id.btnWrite).setOnClickListener { startActivity<OnlineCommentActivity>() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage(page + 1) }
    }

    /** Each return to the list, after writing a message too, starts again at the first page. */
    override fun onResume() {
        super.onResume()
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        HttpManager.paiList(HttpSubscriber(object : OnResultCallBack<PaiListBean>() {
            override fun onSuccess(t: PaiListBean) {
                // For example, after page 2 of 3 arrives, page becomes 2 and the next scroll asks
                // for page 3.
                this@OnlineCommentListActivity.page = t.current_page
                // A current_page of 1 or less replaces the rows, so reloading in onResume never
                // duplicates the list.
                if (t.current_page <= 1) adapter.setNewInstance(t.data) else adapter.addData(t.data)
                // Reaching last_page, for example page 3 of 3, stops further loading. Otherwise
                // load-more is ready for the next page.
                if (t.current_page >= t.last_page) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            }

            override fun onError(code: Int, errorMsg: String) {
                // page is left unchanged, so a retry asks for the same page again.
                adapter.loadMoreModule.loadMoreFail()
            }
        }, lifecycle), page, LIMIT)
    }

    companion object {
        const val LIMIT = 10
    }
}

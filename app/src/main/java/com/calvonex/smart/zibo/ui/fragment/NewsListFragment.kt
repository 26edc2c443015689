/*
 * Shows a news screen with a banner carousel on top and a paged news list below. Both are filled
 * from HttpManager requests that start in onActivityCreated, after onCreateView has set up binding
 * and sdf, which the callbacks rely on. loadNews is called again by the load-more listener and by
 * retry buttons, and the shared offset decides whether a result replaces or extends the list. Both
 * subscribers get the fragment lifecycle.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.NewsBannerImageAdapter
import com.calvonex.smart.zibo.adapter.NewsListAdapter
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.HomeBannerBean
import com.calvonex.smart.zibo.bean.HomeBean
import com.calvonex.smart.zibo.bean.NewsBean
import com.calvonex.smart.zibo.bean.NewsParentBean
import com.calvonex.smart.zibo.databinding.FragmentNewslistBinding
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.exception.ApiException
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.NewsDetailActivity
import org.jetbrains.anko.internals.AnkoInternals
import java.text.SimpleDateFormat

class NewsListFragment : BaseFragment() {
    private lateinit var binding: FragmentNewslistBinding
    private val mAdapter: NewsListAdapter by lazy { NewsListAdapter() }
    /**
     * Both parses and formats created_at with the date-only pattern, so a value with a time after
     * the date comes out as its date part alone.
     */
    private lateinit var sdf: SimpleDateFormat
    /**
     * Count of news items received so far. It is sent as the page argument and grows by each
     * batch's size; 0 means nothing has loaded yet.
     */
    private var offset = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewslistBinding.inflate(inflater, container, false)
        binding.rvList.adapter = mAdapter
        // Scrolling to the list end asks for the next batch, using the current offset.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            loadNews()
        }
        // Opens the detail screen with the tapped row's article_id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(),
                NewsDetailActivity::class.java,
                arrayOf(NewsDetailActivity.ID to mAdapter.data[position].article_id)
            )
        }
        sdf= SimpleDateFormat("yyyy-MM-dd")
        return binding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding and sdf are already set when the callbacks fire.
        loadHomeDatas()
        loadNews()
    }

    private fun loadHomeDatas() {
        val disposable = HttpSubscriber(object : OnResultCallBack<HomeBean>() {
            override fun onSuccess(t: HomeBean) {
                // Only items with is_new == 1 reach the banner, copied with the normalized date.
                val news = t.lunbo
                    .filter {
                        it.is_new == 1
                    }
                    .map {
                        HomeBannerBean(
                            it.article_id,
                            it.title,
                            it.video_url,
                            it.default_img,
                            it.des,
                            it.source,
                            sdf.format(sdf.parse(it.created_at)),
                            it.is_new,
                        )
                    }
                    .toMutableList()
                binding.banner.setAdapter(NewsBannerImageAdapter(news))
                binding.banner.start()
            }

            // A failed banner request is ignored and the banner is left as it was.
            override fun onError(code: Int, errorMsg: String) {

            }
        }, lifecycle)
        HttpManager.loadHomeDatas(disposable)
    }

    fun loadNews(){
        val disposable = HttpSubscriber(object : OnResultCallBack<NewsParentBean>() {
            override fun onSuccess(t: NewsParentBean) {
                // A first-page result drops any old rows, so a retry starts from an empty list.
                if (offset==0){
                    mAdapter.data.clear()
                }
                    val news = t.data.map{bean->
                        NewsBean(
                            article_id = bean.article_id,
                            title = bean.title,
                            video_url = bean.video_url,
                            default_img = bean.default_img,
                            des = bean.des,
                            source = bean.source,
                            created_at = sdf.format(sdf.parse(bean.created_at))
                        )
                    }.toMutableList()
                // Advanced before the checks below. For example, a first batch of 20 makes the
                // next request send page 20.
                offset+=news.size
                    if (news.isNotEmpty()) {
                        // An empty adapter gets the batch as its new list; otherwise the batch is
                        // appended.
                        if (mAdapter.data.isEmpty()) {
                            mAdapter.setNewInstance(news)
                        } else {
                            mAdapter.addData(news)
                        }
                        // A batch smaller than the requested 20 means no more pages. For example,
                        // 12 items end paging, while exactly 20 keep load-more active.
                        if (news.size <20) {
                            mAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            mAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }else{
                       // An empty batch after earlier items only ends paging, while an empty first
                       // load shows the empty layout.
                       if (offset!=0){
                           mAdapter.loadMoreModule.loadMoreEnd(false)
                       }else{
                           mAdapter.setEmptyView(R.layout.layout_empty)
                       }
                    }
            }

            override fun onError(code: Int, errorMsg: String) {
                // Marks the load-more footer as failed first. The error views below replace the
                // list only when it has no rows.
                mAdapter.loadMoreModule.loadMoreFail()
                // Timeouts and lost connections get the network-error view; any other code gets
                // the generic failure view.
                if (code == ApiException.code_TimeOut || code == ApiException.code_UnConnected){
                    // 网络问题
                    if (mAdapter.data.isEmpty()){
                        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_network_error,null)
                        view.findViewById<TextView>(R.id.common_tv_retry).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                loadNews()
                            }
                        })
                        mAdapter.setEmptyView(view)
                    }
                }else{
                    if (mAdapter.data.isEmpty()){
                        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_load_failed,null)
                        view.findViewById<Button>(R.id.btn_retry).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                loadNews()
                            }
                        })
                        mAdapter.setEmptyView(view)
                    }
                }
            }
        }, lifecycle)
        // The limit of 20 must match the size check above, which decides when paging ends.
        HttpManager.loadNews(disposable,cate_id = 0,page = offset, limit = 20)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}

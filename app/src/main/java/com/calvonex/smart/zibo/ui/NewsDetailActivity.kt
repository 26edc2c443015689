/*
 * Shows one news article. The activity reads the article id from the intent and asks
 * HttpManager.loadNewsDetail for it. On success it writes the title and date and loads the
 * article's content_url into the WebView. The HttpSubscriber also receives the activity lifecycle,
 * and an error produces no visible change.
 */
package com.calvonex.smart.zibo.ui

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.NewsDetailParentBean
import com.calvonex.smart.zibo.databinding.ActivityNewsDetailBinding
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber

/**
 * 资讯详情: the article's title, date and page.
 */
class NewsDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityNewsDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail)
        binding.ivBack.setOnClickListener { finish() }
        // A plain WebViewClient makes the WebView open links itself instead of handing them to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        // A missing extra gives id 0, which is still sent in the request.
        HttpManager.loadNewsDetail(HttpSubscriber(object : OnResultCallBack<NewsDetailParentBean>() {
            override fun onSuccess(t: NewsDetailParentBean) {
                // All three values come from curr_article in the response.
                binding.tvTitle.text = t.curr_article.title
                binding.tvDate.text = t.curr_article.created_at
                binding.webView.loadUrl(t.curr_article.content_url)
            }

            // On failure the title, date and page stay as the layout left them.
            override fun onError(code: Int, errorMsg: String) {
            }
        }, lifecycle), intent.getIntExtra(ID, 0))
    }

    companion object {
        const val ID = "NewsDetailActivity:ID"
    }
}

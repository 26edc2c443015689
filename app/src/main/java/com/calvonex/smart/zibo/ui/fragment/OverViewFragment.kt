/*
 * Inflates the overview screen and fills it from HttpManager.loadOverviewInfos. On success it
 * shows the title, the content rendered from HTML, and an image banner whose counter shows the
 * current page over the number of images. The request is wrapped in an HttpSubscriber that is
 * given the fragment's lifecycle. The callback writes to the binding that onCreateView assigned
 * before the request starts.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.OverViewInfoBean
import com.calvonex.smart.zibo.databinding.FragmentOverViewBinding
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener

/**
 * 场馆简介
 */
class OverViewFragment : BaseFragment() {
    private lateinit var binding: FragmentOverViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentOverViewBinding.inflate(inflater, container, false)
        HttpManager.loadOverviewInfos(HttpSubscriber(object : OnResultCallBack<OverViewInfoBean>() {
            override fun onSuccess(t: OverViewInfoBean) {
                binding.tvTitle.text = t.title
                binding.tvContent.text = HtmlCompat.fromHtml(t.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Set before the listener is added, so the first page's label shows without a
                // selection event; for example, 5 images give "1/5".
                binding.tvIndex.text = "1/${t.list_img.size}"
                binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        // position is zero-based, so index 2 of 5 images shows "3/5".
                        binding.tvIndex.text = "${position + 1}/${t.list_img.size}"
                    }
                    override fun onPageScrollStateChanged(state: Int) {}
                })
                binding.banner.setAdapter(object : BannerImageAdapter<String>(t.list_img) {
                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                        Glide.with(holder.itemView).load(data).into(holder.imageView)
                    }
                }).start()
            }

            // On error nothing in the views is set or changed.
            override fun onError(code: Int, errorMsg: String) {
            }
        }, lifecycle))
        return binding.root
    }
}

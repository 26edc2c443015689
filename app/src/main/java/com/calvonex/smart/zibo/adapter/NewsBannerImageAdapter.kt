package com.calvonex.smart.zibo.adapter

import com.calvonex.smart.zibo.bean.HomeBannerBean
import com.calvonex.smart.zibo.expands.loadImage
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 资讯轮播图: the newest articles.
 */
class NewsBannerImageAdapter(datas: List<HomeBannerBean>) : BannerImageAdapter<HomeBannerBean>(datas) {
    override fun onBindView(holder: BannerImageHolder, data: HomeBannerBean, position: Int, size: Int) {
        holder.imageView.loadImage(holder.itemView.context, data.default_img)
    }
}

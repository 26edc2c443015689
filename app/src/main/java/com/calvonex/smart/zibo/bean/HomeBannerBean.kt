package com.calvonex.smart.zibo.bean

/**
 *
 * @description 首页bannerBean
 */
data class HomeBannerBean(
    var article_id: Int, //文章id
    var title: String,//标题
    var video_url: String,//视频地址
    var default_img: String,//默认地址
    var des: String,//子标题
    var source: String,
    var created_at: String,//创建时间
    var is_new: Int//是否新增
)

/*
 * Holds one news entry's id, title, video and image strings, source and creation time.
 */
package com.calvonex.smart.zibo.bean

data class NewsBean(
    var article_id: Int,
    var title: String,
    var video_url: String,
    var default_img: String,
    var des: String,
    var source: String,
    var created_at: String
)

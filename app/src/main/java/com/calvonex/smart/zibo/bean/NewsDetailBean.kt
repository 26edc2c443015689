/*
 * Holds one article's id, title, image, content URL and creation time as mutable fields.
 */
package com.calvonex.smart.zibo.bean

data class NewsDetailBean(
    var article_id: Int,
    var title: String,
    var default_img: String,
    var content_url: String,
    var created_at: String
)

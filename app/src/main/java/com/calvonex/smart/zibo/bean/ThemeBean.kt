package com.calvonex.smart.zibo.bean

/**
 * 首页重点展项
 */
data class ThemeBean(
    var exhibition_id: Int,
    var exhibition_name: String,
    var exhibition_img: String
)

/*
 * Pairs a content string with a list of ImgsBean items, both read-only.
 */
package com.calvonex.smart.zibo.bean

data class OnlineContentBean(
    val content: String,
    val msgBeans:List<ImgsBean>
)

/*
 * Wraps a list of NewsBean entries in its data field for grouped handling.
 */
package com.calvonex.smart.zibo.bean

data class NewsParentBean(
    var data: List<NewsBean>
)

/*
 * Wraps a single NewsDetailBean in its curr_article field, one level above it.
 */
package com.calvonex.smart.zibo.bean

data class NewsDetailParentBean(
    var curr_article: NewsDetailBean
)

/*
 * Pairs a count with a mutable list of SearchResultList entries; nothing here ties count to the
 * list's size.
 */
package com.calvonex.smart.zibo.bean

data class SearchResultParent (var count: Int, var list:MutableList<SearchResultList>)

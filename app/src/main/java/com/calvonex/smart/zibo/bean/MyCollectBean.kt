/*
 * Carries a count beside a CollectBean list; nothing here ties count to list size.
 */
package com.calvonex.smart.zibo.bean

data class MyCollectBean(
    val count : Int,
    val list : List<CollectBean>
)

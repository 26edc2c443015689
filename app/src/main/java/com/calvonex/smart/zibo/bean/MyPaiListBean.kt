/*
 * Holds one page of MyPaiBean items with current_page, last_page, per_page and total counters;
 * only data can be reassigned.
 */
package com.calvonex.smart.zibo.bean

data class MyPaiListBean(
    val current_page : Int,
    var data : List<MyPaiBean>,
    val last_page : Int,
    val per_page : Int,
    val total : Int

)

package com.calvonex.smart.zibo.bean

/** 我的拍拍信息 */
data class PaiListBean (
    val current_page: Int,
    var data: MutableList<PaiBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)

/*
 * Holds one page of orders with current_page, last_page, per_page and total counters.
 */
package com.calvonex.smart.zibo.bean

data class OrdersListBean(
    val current_page: Int,
    val last_page: Int,
    val orders: List<Order>,
    val per_page: Int,
    val total: Int
)

/*
 * Holds one order's read-only fields: add time, amount kept as a string, create-type and status
 * codes with status display text, people count, date and time period.
 */
package com.calvonex.smart.zibo.bean

data class Order(

    val add_time: String,

    val order_amount: String,

    val order_create_type: Int,

    val order_sn: String,

    val order_status: Int,

    val order_status_show: String,

    val people_num: Int,

    val t_date: String,
    val time_period: String,

    val torder_id: Int

)

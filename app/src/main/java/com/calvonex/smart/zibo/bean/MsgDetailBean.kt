/*
 * Holds one message record in read-only fields, keeping ids as Int and every date, such as
 * created_at and publish_date, as an unparsed String.
 */
package com.calvonex.smart.zibo.bean

data class MsgDetailBean(
    val abstract : String,
    val content : String,
    val created_at : String,
    val id : Int,
    val is_publish : Int,
    val publish_date : String,
    val rela_id : Int,
    val title : String,
    val type_id : Int,
    val uid : Int,
    val updated_at : String,
    val order_no:String
    )

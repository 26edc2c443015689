package com.calvonex.smart.zibo.bean

/**
 * One system message of a date group.
 */
data class MsgBean(val id: Int, val title: String, val created_at: String)

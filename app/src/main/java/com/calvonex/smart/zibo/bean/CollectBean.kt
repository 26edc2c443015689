/*
 * Links a user id to an exhibit id, nesting Collect details.
 */
package com.calvonex.smart.zibo.bean

data class CollectBean(
    val collect: Collect,
    val created_at: String,
    val exhibit_id: Int,
    val id: Int,
    val uid: Int,
    val updated_at: String
)

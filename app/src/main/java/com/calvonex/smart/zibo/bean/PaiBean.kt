/*
 * Holds avatar, nickname, content, created_at, an image list, and the pid and uid numbers.
 */
package com.calvonex.smart.zibo.bean

data class PaiBean(
    val avatar: String,
    val content: String,
    val created_at: String,
    val imgs: List<String>,
    val nickname: String,
    val pid: Int,
    val uid: Int
)

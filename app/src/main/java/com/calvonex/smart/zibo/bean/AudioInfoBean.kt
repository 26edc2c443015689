/*
 * Carries audio details; only content must be given when constructing.
 */
package com.calvonex.smart.zibo.bean

data class AudioInfoBean(
    var audio: String = "0",
    var timelong: Long = 0,
    var content: String
)

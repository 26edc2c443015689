/*
 * Holds one entry's text, creation time, image string list and poster details, with is_check as an
 * Int beside a separate is_check_show String.
 */
package com.calvonex.smart.zibo.bean

data class MyPaiBean(
    val avatar : String,
    val content : String,
    val created_at : String,
    val imgs : List<String>,
    val is_check : Int,
    val is_check_show : String,
    val nickname : String,
    val pid : Int
)

/*
 * Holds a mutable list of image strings with a title and content text.
 */
package com.calvonex.smart.zibo.bean

data class OverViewInfoBean (
    var list_img : MutableList<String>,
    var title : String,
    var content : String
)

/*
 * Read-only record of one bubble image string, a list of image strings and an exhibit_list string.
 */
package com.calvonex.smart.zibo.bean

data class ExhibitImg(
    val bubble_img: String,
    val exhibit_imgs: List<String>,
    val exhibit_list: String
)

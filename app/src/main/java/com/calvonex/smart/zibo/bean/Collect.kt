/*
 * Groups an exhibit's name, number, image, ids and one_language data.
 */
package com.calvonex.smart.zibo.bean

data class Collect(
    val exhibit_img: ExhibitImg,
    val exhibit_name: String,
    val exhibit_num: String,
    val id: Int,
    val map_id: Int,
    val one_language: OneLanguage
)

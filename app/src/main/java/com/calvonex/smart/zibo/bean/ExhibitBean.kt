/*
 * Holds an exhibit's ids, name, image, map and floor placement and collect count.
 */
package com.calvonex.smart.zibo.bean

data class ExhibitBean(
    var id:Int,
    var exhibit_id: Int,
    var exhibit_name: String,
    var exhibit_img: ImageBeans,
    var x: Int,
    var y: Int,
    var map_id: Int,
    var level: Int,
    var floor_id: Int,
    var autonum: Int,
    var collect_count: Int,
    var one_language: AudioInfoBean // 单语言
)

package com.calvonex.smart.zibo.bean

/**
 *
 * @description 展览list实体类
 */
data class ExhibitionBean(
    var exhibition_name: String,//名称
    var exhibition_address: String,//地址
    var exhibition_img: String,//封面图片地址
    var exhibition_id: Int,//展览ID
    var type: String,//类型
    var url_panorama: String,//全景地址
    var exhibition_logo: String,//logo地址
    var dsp_list_img: String//列表图地址
)

package com.calvonex.smart.zibo.bean

/**
 *
 * @description 展览列表实体类
 */
data class ExhibitionListBean(
    var count: Int,//条数
    var list: MutableList<ExhibitionBean>
)

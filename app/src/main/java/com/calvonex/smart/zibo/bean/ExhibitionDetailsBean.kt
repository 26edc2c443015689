package com.calvonex.smart.zibo.bean

/**
 *
 * @description 展览详情 实体类
 */
data class ExhibitionDetailsBean(
    var exhibition_name: String,//展览基础名称
    var exhibition_img: List<String>,//轮播图 多图
    var exhibition_id: Int,//展览id
    var type: Int,//类型
    var content: String,//简介
    var start_date: String,//开始时间
    var end_date: String,//结束时间
    var exhibition_address: String,//展览地点
    var order_id: String,//展览编号
    var exhibition_logo: String,//基础信息logo
    var date: String//展览日期文本
)

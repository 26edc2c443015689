package com.calvonex.smart.zibo.bean

/**
 * Both path fields keep their points as one encoded string, not lists.
 */
data class RoadBean (
    // 所处楼层id
    var map_id: Int,
    /**
     *  用户导航路径
     * 点的x,y之间以；间隔，,点和点之间以；间隔
     */
    var road_path: String,
    // 精品路径
    var boutique_road_path: String,
    // 楼层id
    var floor_id:Int

)

/*
 * Holds one map's image path, width, height, name and floor id, along with exhibit and service
 * lists.
 */
package com.calvonex.smart.zibo.bean

data class MapBean(
        var id: Int,
        var png_map_path: String,
        var width: Int,
        var height: Int,
        var map_name: String,
        var floor_id: Int,
        var exhibit_list: List<ExhibitBean>,
        var service_list: List<ServiceBean>)

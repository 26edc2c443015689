/*
 * Holds every field of one exhibit's details in a single mutable record, with value equality, copy
 * and toString generated over all twelve properties.
 */
package com.calvonex.smart.zibo.bean

/**
 * Each property is a non-null var with no default, so construction must supply all twelve values
 * and holders can change any of them later.
 */
data class ExhibitDetailsBean(var exhibit_name: String,
                              var timelong: String,
                              var exhibit_imgs: List<String>,
                              var exhibit_id: Int,
                              var audio: String,
                              var content: String,
                              var order_id: String,
                              var url_ar: String,
                              var unity_id: String,
                              var autonum: Int,
                              var exhibit_collect_count: Int,
                              var exhibit_collect: Int)

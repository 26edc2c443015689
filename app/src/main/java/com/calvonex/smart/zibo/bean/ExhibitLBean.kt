/*
 * Mutable per-exhibit entry held by ExhibitListBean; unlike ExhibitDetailsBean, timelong here is a
 * Long rather than a String.
 */
package com.calvonex.smart.zibo.bean

data class ExhibitLBean(var exhibit_name: String,
                        var list_img: String,
                        var exhibit_id: Int,
                        var audio: String,
                        var timelong: Long,
                        var content: String)

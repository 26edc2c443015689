/*
 * Holds one search hit: exhibit name and id, one image string, and content.
 */
package com.calvonex.smart.zibo.bean

data class SearchResultList (var exhibit_name: String,
                        var list_img: String,
                        var exhibit_id: Int,
                        var content: String)

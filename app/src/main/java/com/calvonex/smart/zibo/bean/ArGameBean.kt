/*
 * Holds a game's image and URL as two mutable strings.
 */
package com.calvonex.smart.zibo.bean

data class ArGameBean(
    var game_img: String,
    var game_url: String
)

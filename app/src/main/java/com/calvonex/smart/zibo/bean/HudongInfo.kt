/*
 * Holds a visibility flag together with a URL and a message string.
 */
package com.calvonex.smart.zibo.bean

data class HudongInfo(var show: Boolean, var url: String, var msg: String)

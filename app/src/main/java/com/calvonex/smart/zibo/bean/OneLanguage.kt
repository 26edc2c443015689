/*
 * Holds read-only values: audio and content strings, exhibit id and name, id, timelong.
 */
package com.calvonex.smart.zibo.bean

data class OneLanguage(

    val audio: String,

    val content: String,

    val exhibit_id: Int,

    val exhibit_name: String,

    val id: Int,

    val timelong: Int

)

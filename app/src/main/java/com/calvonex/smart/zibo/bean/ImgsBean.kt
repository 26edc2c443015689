/*
 * Wraps one read-only image URL string in a data class.
 */
package com.calvonex.smart.zibo.bean

data class ImgsBean(val imgUrl: String)

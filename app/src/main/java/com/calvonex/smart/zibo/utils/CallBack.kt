/*
 * Single-method callback that takes any number of values of one type.
 */
package com.calvonex.smart.zibo.utils

fun interface CallBack<T> {
    fun call(vararg t: T)
}

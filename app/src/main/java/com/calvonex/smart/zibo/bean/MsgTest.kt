/*
 * Pairs a time string with a read-only MsgBean list; neither field can be reassigned.
 */
package com.calvonex.smart.zibo.bean

data class MsgTest(
    val time: String,
    val msgBeans: List<MsgBean>
)

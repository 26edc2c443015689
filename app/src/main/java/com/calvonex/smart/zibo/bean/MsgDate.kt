/*
 * Groups MsgBeanSubListItem entries under one time string; only msgBeans can be reassigned.
 */
package com.calvonex.smart.zibo.bean

data class MsgDate(
    val time: String,
    var msgBeans: List<MsgBeanSubListItem>
)

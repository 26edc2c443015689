/*
 * Pairs a count with a list of ExhibitLBean entries; nothing ties count to the list's size.
 */
package com.calvonex.smart.zibo.bean

data class ExhibitListBean(var count: Int,
                           var list: List<ExhibitLBean>)

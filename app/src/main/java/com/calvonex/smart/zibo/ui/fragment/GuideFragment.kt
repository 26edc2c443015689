package com.calvonex.smart.zibo.ui.fragment

/**
 * Argument keys for this fragment's Bundle, shared by writer and reader.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

package com.calvonex.smart.zibo.repository.exception

/**
 * Builds "code#msg"; for example 500 and "fail" give "500#fail".
 */
fun getApiExceptionMessage(resultCode: Int, msg: String): String = "$resultCode#$msg"

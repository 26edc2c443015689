package com.calvonex.smart.zibo.repository.exception

/**
 * Builds "code#msg"; for example 500 and "fail" give "500#fail".
 */
fun getApiExceptionMessage(resultCode: Int, msg: String): String = "$resultCode#$msg"

/**
 * A failed request. The message is "code#msg", which HttpSubscriber splits back into both parts.
 */
class ApiException(resultCode: Int, msg: String) : RuntimeException(getApiExceptionMessage(resultCode, msg)) {
    companion object {
        const val code_Default = -1
        const val code_TimeOut = -2
        const val code_UnConnected = -3
        const val code_MalformedJson = -4
        const val SOCKET_TIMEOUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试"
        const val CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态"
        const val MALFORMED_JSON_EXCEPTION = "数据解析错误"
    }
}

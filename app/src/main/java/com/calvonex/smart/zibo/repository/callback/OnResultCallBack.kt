package com.calvonex.smart.zibo.repository.callback

/**
 * Receives one request's outcome: a parsed result, or an error code and message.
 */
interface OnResultCallBack<T> {
    fun onSuccess(t: T)
    fun onError(code: Int, errorMsg: String)
}

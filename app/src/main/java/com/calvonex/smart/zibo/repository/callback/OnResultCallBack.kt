/*
 * Callback contract that delivers either a typed result or an error code with its message.
 */
package com.calvonex.smart.zibo.repository.callback

abstract class OnResultCallBack<T> {
    abstract fun onSuccess(t: T)
    abstract fun onError(code: Int, errorMsg: String)
}

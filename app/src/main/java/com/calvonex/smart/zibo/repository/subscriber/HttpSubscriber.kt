/*
 * Adapts an RxJava Observer to OnResultCallBack and ties the subscription to a Lifecycle.
 * Construction registers with the lifecycle; onSubscribe stores the Disposable, onNext passes the
 * first value to onSuccess and then disposes, and onError maps network and parse failures to
 * ApiException codes and messages. When the owner reaches ON_DESTROY, a subscription that is still
 * live is disposed, so no callback arrives after the screen is gone.
 */
package com.calvonex.smart.zibo.repository.subscriber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.stream.MalformedJsonException
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 网络请求Observer，页面销毁时取消订阅
 */
class HttpSubscriber<T>(
    listener: OnResultCallBack<in T>,
    lifecycle: Lifecycle
) :
    Observer<T>, LifecycleObserver {

    /**
     * Assigned in onSubscribe, which RxJava calls before onNext, onError or onComplete;
     * unSubscribe also reads it.
     */
    lateinit var mDisposable: Disposable
    var mOnResultListener: OnResultCallBack<in T>? = listener

    init {
        // Registering here makes unSubscribe run on the owner's ON_DESTROY without any call from
        // the screen.
        lifecycle.addObserver(this)
    }

    override fun onSubscribe(d: Disposable) {
        mDisposable = d
    }

    override fun onNext(t: T) {
        mOnResultListener?.onSuccess(t)
        // Ends the upstream subscription once the first value has been delivered, so only that
        // value reaches onSuccess.
        mDisposable.dispose()
    }

    override fun onError(e: Throwable) {
        when (e) {
            is CompositeException -> {
                // Each inner exception is matched on its own, so a composite holding two
                // recognised failures calls onError twice, and one holding none of these types
                // makes no call.
                e.exceptions.forEach {
                    when (it) {
                        is SocketTimeoutException -> {
                            mOnResultListener?.onError(
                                ApiException.code_TimeOut, ApiException.SOCKET_TIMEOUT_EXCEPTION
                            )
                        }
                        is ConnectException -> {
                            mOnResultListener?.onError(
                                ApiException.code_UnConnected, ApiException.CONNECT_EXCEPTION
                            )
                        }
                        is UnknownHostException -> {
                            mOnResultListener?.onError(
                                ApiException.code_UnConnected, ApiException.CONNECT_EXCEPTION
                            )
                        }
                        is MalformedJsonException -> {
                            mOnResultListener?.onError(
                                ApiException.code_MalformedJson, ApiException.MALFORMED_JSON_EXCEPTION
                            )
                        }
                    }
                }
            }
            is SocketTimeoutException -> {
                mOnResultListener?.onError(
                    ApiException.code_TimeOut, ApiException.SOCKET_TIMEOUT_EXCEPTION
                )
            }
            is ConnectException -> {
                mOnResultListener?.onError(
                    ApiException.code_UnConnected, ApiException.CONNECT_EXCEPTION
                )
            }
            is UnknownHostException -> {
                mOnResultListener?.onError(
                    ApiException.code_UnConnected, ApiException.CONNECT_EXCEPTION
                )
            }
            else -> {
                // 消息格式为 "code#msg" 时拆分出错误码
                if (e.message?.contains("#") == true) {
                    // For ApiException(404, "Not found") the message is "404#Not found", which
                    // yields code 404 and message "Not found".
                    val code = e.message!!.split("#")[0].toInt()
                    mOnResultListener?.onError(code, e.message!!.split("#")[1])
                } else {
                    // An error without a message, such as a NullPointerException, reports its name.
                    mOnResultListener?.onError(ApiException.code_Default, e.message ?: e.toString())
                }
            }
        }
    }

    override fun onComplete() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unSubscribe() {
        // Skips disposal when onNext or the source has already ended the subscription.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }
}

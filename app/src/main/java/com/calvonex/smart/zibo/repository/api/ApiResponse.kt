/*
 * Wraps a server reply as a status code, message and typed payload. The code, datas and getMsg
 * accessors assert non-null with !!, so they throw NullPointerException when the reply lacked that
 * value.
 */
package com.calvonex.smart.zibo.repository.api

import android.util.Log

class ApiResponse<T>

//带所有参数的构造
(private var status: Int?,
 //提示信息
 private var msg: String?,
 //结果
 private var data: T?
) {

    //返回码
    var code: Int
        get() = status!!
        set(code) {
            status = code
        }

    fun getMsg(): String = msg!!

    fun setMsg(msg: String) {
        this.msg = msg
    }

    var datas: T
        get() = data!!
        set(datas) {
            data = datas
        }

    override fun toString(): String {
        val buffer = StringBuffer()
        // Every toString call writes an error-level log entry; the result part is added only for
        // non-null data, so status 200 with msg "ok" and no data yields "status=200 reason=ok".
        Log.e("------", "status=$status reason=$msg")
        buffer.append("status=$status reason=$msg")
        val data = this.data
        if (data != null) {
            buffer.append(" result:$data")
        }
        return buffer.toString()
    }
}

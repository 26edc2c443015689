/*
 * Inspects every HTTP response for an application-level status without changing it. The request
 * proceeds, a copy of the buffered body is parsed as an ApiResponse and, for code 405, the user is
 * logged out and the server message is toasted; for code 500 only the toast is shown. The original
 * response is always returned, so handlers further down the chain still read the full body.
 */
package com.calvonex.smart.zibo.repository.intercepter

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseApp
import com.calvonex.smart.zibo.repository.api.ApiResponse
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.nio.charset.Charset

class TokenInterceptor : Interceptor {

    // Requests run on OkHttp's threads; a toast needs the main thread.
    private val mainHandler = Handler(Looper.getMainLooper())

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val originalResponse: Response = chain.proceed(request)
        try {
            val responseBody: ResponseBody = originalResponse.body!!
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            // Reading a clone leaves the source buffer untouched, so the converter after this
            // interceptor still receives every byte of the body.
            val buffer = source.buffer
                .clone()
            val charset = Charset.forName("UTF-8")
            val string = buffer.readString(charset)
            // Gson returns null for an empty body, which the null check skips; a body that is not
            // JSON throws and is only printed by the catch below.
            val baseResponseBean = Gson().fromJson(string, ApiResponse::class.java)
            if (baseResponseBean != null) {
                LogUtils.e("baseResponseBean.getCode()=============>" + baseResponseBean.code)
                if (baseResponseBean.code == 405) {
                    LogUtils.e("token过期======================================================了")
                    AppConfig.logout()
                    mainHandler.post { ToastUtils.s(BaseApp.getInstance(),baseResponseBean.getMsg()) }
                } else if(baseResponseBean.code == 500) {
                    mainHandler.post { ToastUtils.s(BaseApp.getInstance(),baseResponseBean.getMsg()) }
                } else {
                    LogUtils.e("token没过期======================================================")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return originalResponse
    }
}

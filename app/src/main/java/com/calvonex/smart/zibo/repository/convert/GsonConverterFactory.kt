package com.calvonex.smart.zibo.repository.convert

import com.calvonex.smart.zibo.repository.api.ApiResponse
import com.calvonex.smart.zibo.repository.exception.ApiException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads the server's {status, msg, data} envelope. A status other than SUCCESS becomes an
 * ApiException, so the caller's onError gets the server's code and message.
 */
class GsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any> { body ->
            body.use {
                val response = adapter.fromJson(it.charStream()) as ApiResponse<*>
                if (response.code != SUCCESS) throw ApiException(response.code, response.getMsg())
                response
            }
        }
    }

    companion object {
        const val SUCCESS = 200

        fun create() = GsonConverterFactory(Gson())
    }
}

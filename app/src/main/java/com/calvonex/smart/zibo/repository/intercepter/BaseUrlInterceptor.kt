/*
 * Routes each outgoing OkHttp request to a domain chosen by its url_name header. The value "user"
 * picks AppConfig.user_url, and any other value picks AppConfig.base_url. The injected UrlParser
 * builds the new URL from that domain and the request's URL, and the header is removed before the
 * request continues. Requests without the header go through untouched.
 */
package com.calvonex.smart.zibo.repository.intercepter

import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.repository.parser.UrlParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the domain its url_name header names (base or user) and drops the header.
 */
class BaseUrlInterceptor(private val urlParser: UrlParser) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Without the header, the request keeps the URL it was built with.
        val name = request.header(URL_NAME) ?: return chain.proceed(request)
        // Only the exact string "user" selects user_url; an empty or misspelled value falls to
        // base_url.
        val domain = if (name == "user") AppConfig.user_url else AppConfig.base_url
        // Removing the header keeps the routing marker off the wire. toHttpUrl throws
        // IllegalArgumentException if the chosen domain is not a valid HTTP URL.
        return chain.proceed(
            request.newBuilder()
                .removeHeader(URL_NAME)
                .url(urlParser.parseUrl(domain.toHttpUrl(), request.url))
                .build()
        )
    }

    companion object {
        const val URL_NAME = "url_name"
    }
}

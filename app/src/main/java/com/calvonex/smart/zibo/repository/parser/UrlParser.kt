/*
 * Hook for building a request's final URL from a domain URL and the request URL.
 */
package com.calvonex.smart.zibo.repository.parser

import okhttp3.HttpUrl

/**
 * 可根据业务需求, 应用此接口动态解析BaseUrl和data路径
 */
interface UrlParser {
    fun parseUrl(domainUrl: HttpUrl, url: HttpUrl): HttpUrl
}

package com.calvonex.smart.zibo.repository.parser

import com.calvonex.smart.zibo.base.AppConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Moves a request onto the domain: its scheme, host, port and base path replace those of the
 * default API root, and the endpoint path and query stay.
 */
class DefaultUrlParser : UrlParser {
    override fun parseUrl(domainUrl: HttpUrl, url: HttpUrl): HttpUrl {
        val endpoint = url.encodedPath.removePrefix(AppConfig.DEFAULT_BASE_URL.toHttpUrl().encodedPath)
        return url.newBuilder()
            .scheme(domainUrl.scheme)
            .host(domainUrl.host)
            .port(domainUrl.port)
            .encodedPath(domainUrl.encodedPath.trimEnd('/') + "/" + endpoint)
            .build()
    }
}

package com.calvonex.smart.zibo.bean

/**
 * What login_bind and register_bind return.
 */
data class TokenBean(var api_token: String)

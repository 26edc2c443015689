package com.calvonex.smart.zibo.bean

/**
 * WeChat's sns/userinfo answer, as WXEntryActivity reads it.
 */
data class WxUserInfoBean(
    var openid: String,
    var unionid: String,
    var nickname: String,
    var headimgurl: String
)

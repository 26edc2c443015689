package com.calvonex.smart.zibo.base

import android.content.Context
import android.content.SharedPreferences

/**
 * The login and the server addresses, kept in SharedPreferences so that they survive a restart.
 */
object AppConfig {

    /** The museum API that every ApiService path hangs under. */
    const val DEFAULT_BASE_URL = "https://www.museum.example/api/"
    /** WeChat's OAuth host, used by WXEntryActivity. */
    const val DEFAULT_WX_URL = "https://api.weixin.qq.com/"

    private val prefs: SharedPreferences
        get() = BaseApp.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    var api_token: String
        get() = prefs.getString("api_token", "")!!
        set(value) = prefs.edit().putString("api_token", value).apply()

    var user_avatar: String
        get() = prefs.getString("user_avatar", "")!!
        set(value) = prefs.edit().putString("user_avatar", value).apply()

    var user_nikeName: String
        get() = prefs.getString("user_nikeName", "")!!
        set(value) = prefs.edit().putString("user_nikeName", value).apply()

    /** Domain of the requests marked url_name:base. */
    var base_url: String
        get() = prefs.getString("base_url", DEFAULT_BASE_URL)!!
        set(value) = prefs.edit().putString("base_url", value).apply()

    /** Domain of the requests marked url_name:user (login, orders). */
    var user_url: String
        get() = prefs.getString("user_url", DEFAULT_BASE_URL)!!
        set(value) = prefs.edit().putString("user_url", value).apply()

    var wx_url: String
        get() = prefs.getString("wx_url", DEFAULT_WX_URL)!!
        set(value) = prefs.edit().putString("wx_url", value).apply()

    fun isLogin(): Boolean = prefs.getBoolean("login", false)

    fun setLogin(login: Boolean) = prefs.edit().putBoolean("login", login).apply()

    fun logout() {
        prefs.edit().remove("api_token").remove("user_avatar").remove("user_nikeName")
            .putBoolean("login", false).apply()
    }
}

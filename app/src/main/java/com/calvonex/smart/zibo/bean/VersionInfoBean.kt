package com.calvonex.smart.zibo.bean

/**
 * What check_version returns: the newest version of the app.
 */
data class VersionInfoBean(
    var version_code: Int,
    var version_name: String
)

/*
 * Groups four HudongInfo entries, each with its own show flag, URL and message.
 */
package com.calvonex.smart.zibo.bean

data class HudongBean(var pw: HudongInfo, var pw_team: HudongInfo, var active: HudongInfo, var movie: HudongInfo)

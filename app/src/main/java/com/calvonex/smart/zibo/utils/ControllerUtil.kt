package com.calvonex.smart.zibo.utils

import java.util.Locale

object ControllerUtil {

    /** Seconds as "mm:ss", e.g. 95 gives "01:35". */
    fun stringForTime(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    /** Milliseconds as "mm:ss", e.g. 95500 gives "01:35". */
    fun stringForTimeLong(milliseconds: Long): String = stringForTime(milliseconds / 1000)
}

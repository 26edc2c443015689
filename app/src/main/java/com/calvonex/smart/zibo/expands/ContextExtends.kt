/*
 * Extensions on Context that show a centred toast built from a custom layout and convert between
 * dp and px using the screen's display density.
 */
package com.calvonex.smart.zibo.expands

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.calvonex.smart.zibo.R

/**
 * 自定义吐司
 */
fun Context.centerCustomToast(mes: String, duration: Int = Toast.LENGTH_SHORT) {

    val toast = Toast(this)
    val view = LayoutInflater.from(this).inflate(R.layout.layout_toast, null)
    val message: TextView = view.findViewById(R.id.message)
    message.text = mes
    toast.view = view
    toast.duration = duration
    toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
    toast.show()
}

/**
 * dp转px
 */
fun Context.dp2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before toInt() rounds to the nearest pixel for positive values; at density 2.75,
    // 10dp gives 27.5 + 0.5 = 28.0, so 28px.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * px转dp
 */
fun Context.px2dp(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Rounds the same way: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
    return (pxValue / scale + 0.5f).toInt()
}

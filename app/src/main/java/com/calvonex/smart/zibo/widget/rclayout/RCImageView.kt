/*
 * Rounds the corners through an outline clip. The 8 dp radius is turned into pixels once, for
 * example 16 px at density 2.0. The outline follows the view's current size each time it is
 * requested.
 */
package com.calvonex.smart.zibo.widget.rclayout

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView with round corners.
 */
class RCImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        val radius = 8 * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}

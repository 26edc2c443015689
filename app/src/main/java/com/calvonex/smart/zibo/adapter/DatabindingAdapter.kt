/*
 * Exposes the image-loading extensions as data binding attributes for ImageView in XML layouts.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.calvonex.smart.zibo.expands.loadCircleImage
import com.calvonex.smart.zibo.expands.loadImage
import com.calvonex.smart.zibo.expands.loadRoundCornerImage

@BindingAdapter("loadRoundCornerImage")
fun loadRoundCornerImage(imageView: ImageView, url: String) = imageView.loadRoundCornerImage(imageView.context, url)

@BindingAdapter("loadImage")
fun loadImage(imageView: ImageView, url: String) = imageView.loadImage(imageView.context, url)

@BindingAdapter("loadCircleImage")
fun loadCircleImage(imageView: ImageView, url: String?) {
    url?.let {
        imageView.loadCircleImage(imageView.context,url)
    }
}

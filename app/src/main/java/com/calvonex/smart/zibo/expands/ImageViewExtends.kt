/*
 * Glide helpers for ImageView: the plain, circular and rounded-corner loaders all start from the
 * options built by getOptions, add their own transformation, and bind the request to this view
 * with into(this). Disk caching of all variants is switched on only when useCache is true, while
 * the memory cache stays enabled in every case. loadClear releases the view's request through the
 * same Glide entry point, and a separate helper sizes the view to a fixed width with a height
 * capped by a ratio.
 */
package com.calvonex.smart.zibo.expands

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calvonex.smart.zibo.R

/**
 * ImageView的拓展方法
 */

/**
 * 加载一般图片,默认不开启缓存
 */
fun ImageView.loadImage(
        context: Context,
        path: String? = "",
        placeholder: Int = R.drawable.common_img_placeholder,
        useCache: Boolean = false) {
    Glide.with(context).load(path).apply(getOptions(placeholder, useCache)).into(this)
}

/**
 * 加载圆形图片,默认不开启缓存
 */
fun ImageView.loadCircleImage(
        context: Context,
        path: String? = "",
        placeholder: Int = R.drawable.common_img_placeholder,
        useCache: Boolean = false
) {
    val options = getOptions(placeholder, useCache)
    options.circleCrop()
    Glide.with(context).load(path).apply(options).into(this)
}

/**
 * 加载圆角图片, 默认处理8dp, 默认开启缓存
 */
fun ImageView.loadRoundCornerImage(
        context: Context,
        path: String,
        roundingRadius: Int = 8,
        placeholder: Int = R.drawable.common_img_placeholder,
        useCache: Boolean = true
) {
    val options = getOptions(placeholder, useCache)
    // The radius is given in dp and converted here, so the default 8 becomes 16px at density 2.0.
    val corners = RoundedCorners(context.dp2px(roundingRadius.toFloat()))
    // The corner transform is applied on top of the shared options, so the placeholder, error
    // image and priority still hold.
    Glide.with(context).load(path).apply(options).apply(RequestOptions.bitmapTransform(corners)).into(this)
}

/**
 * 释放图片
 */
fun ImageView.loadClear(context: Context) {
    Glide.with(context).clear(this)
}

/**
 * 根据固定宽度，及高度缩放的比例来设置View的宽高。
 * 这里[width]传值为px
 * 适用于需要重写宽度，并且需要根据原始高度缩放的imageview
 */
fun ImageView.loadImageByProportionFixedWidth(width: Int, heightProportion: Float) {
    // maxWidth and maxHeight only take effect when adjustViewBounds is true, so this must stay
    // set.
    adjustViewBounds = true
    // The view needs layoutParams already assigned, for example by inflation into a parent,
    // because params is written without a null check.
    val params = layoutParams
    params.width = width
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = params
    maxWidth = width
    // Caps the wrap-content height: a width of 1080 with a proportion of 0.5 allows at most 540px.
    maxHeight = (width * heightProportion).toInt()
    scaleType = ImageView.ScaleType.CENTER_CROP
}

/**
 * 为加载图片获取配置
 */
private fun ImageView.getOptions(placeholder: Int, useCache: Boolean = false): RequestOptions {
    val options = RequestOptions()
    options.placeholder(placeholder)
    // The same drawable is shown both while loading and when the load fails.
    options.error(placeholder)
    options.priority(Priority.HIGH)
    options.skipMemoryCache(false)
    // When useCache is false, no disk strategy is set and Glide's default disk caching applies.
    if (useCache) {
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
    return options
}

/*
 * Pairs two single image strings with a list of image strings.
 */
package com.calvonex.smart.zibo.bean

data class ImageBeans(var exhibit_list: String, var bubble_img: String, var exhibit_imgs: List<String>)

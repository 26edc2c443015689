package com.calvonex.smart.zibo.adapter

/**
 * 资讯轮播图: the same banner of article images as the home page's.
 */
typealias NewsBannerImageAdapter = HomeBannerImageAdapter

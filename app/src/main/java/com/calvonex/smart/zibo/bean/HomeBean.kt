package com.calvonex.smart.zibo.bean

/**
 * 首页bean
 */
data class HomeBean(var lunbo: List<HomeBannerBean>,
                    var theme: List<ThemeBean>,
                    var news: List<NewsBean>)

/*
 * Builds a fresh filter chain on every call. Each stage wraps the previous one and the outermost
 * range filter is returned, so no state carries between scans.
 */
package com.calvonex.smart.zibo.ble

import com.calvonex.library.ble.BasicBeacons
import com.calvonex.library.ble.OriginBeacons
import com.calvonex.library.ble.RangeFilter
import com.calvonex.library.ble.RssiFilter
import com.calvonex.library.ble.SortFilter
import com.calvonex.library.ble.config.BasicConfigFactory
import com.privilin.sdk.locate.PriviLin

/**
 * 过滤器对象，将信标优先级最高的数据返回
 */
class MyDefaultConfigFactory(private val isMinor: Boolean = false) : BasicConfigFactory {
    override fun getBeacons(list: MutableList<out PriviLin>): BasicBeacons {
        // 1. 原始数据放入OriginBeacons
        // 2. RssiFilter 进行过滤（过滤信号弱于-60的数据）
        // 3. SortFilter 进行排序
        // 4. RangeFilter 进行范围过滤
        val originBeacons = OriginBeacons(list)
        val rssiFilter = RssiFilter(originBeacons, -60)
        val sortFilter = SortFilter(rssiFilter)
        return RangeFilter(sortFilter, 100000, 0, isMinor)
    }

}

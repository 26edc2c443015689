/*
 * Placeholder fragment that inflates fragment_building without attaching it to the container and
 * keeps no state.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.BaseFragment

/**
 * 暂未开放页面
 */
class BuildingFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_building, container, false)
}

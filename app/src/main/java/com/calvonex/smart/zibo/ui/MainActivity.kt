/*
 * Hosts five bottom-navigation tabs in one container. Each tab pick builds a new fragment instance
 * and replaces whatever was shown, so tab state is not kept between switches. A fresh start shows
 * the home tab; after recreation, the fragment manager restores the last shown fragment instead.
 */
package com.calvonex.smart.zibo.ui

import android.os.Bundle
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.ui.fragment.ArFragment
import com.calvonex.smart.zibo.ui.fragment.GuideFragment
import com.calvonex.smart.zibo.ui.fragment.HomeFragment
import com.calvonex.smart.zibo.ui.fragment.HudongFragment
import com.calvonex.smart.zibo.ui.fragment.MineFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The launcher: five tabs, each a fragment that is created afresh when its tab is chosen.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnItemSelectedListener {
            showTab(it.itemId)
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }
        // Skipped when state is restored; otherwise the restored fragment would be replaced by a
        // new HomeFragment.
        if (savedInstanceState == null) showTab(R.id.home)
    }

    private fun showTab(itemId: Int) {
        // Any id not listed, including R.id.home, yields HomeFragment.
        val fragment = when (itemId) {
            R.id.guide -> GuideFragment()
            R.id.hudong -> HudongFragment()
            R.id.ar -> ArFragment()
            R.id.mine -> MineFragment()
            else -> HomeFragment()
        }
        // No back-stack entry is added, so earlier tabs are simply discarded.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}

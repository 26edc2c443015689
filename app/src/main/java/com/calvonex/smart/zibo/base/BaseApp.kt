/*
 * Keeps the Application in a static for getInstance, which AppConfig uses, and installs the list
 * footer once at start.
 */
package com.calvonex.smart.zibo.base

import android.app.Application
import com.calvonex.smart.zibo.widget.CustomLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig

class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Every list with a LoadMoreModule shows the app's own footer.
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
    }

    companion object {
        /**
         * lateinit, so reading getInstance before onCreate throws.
         */
        private lateinit var instance: BaseApp

        @JvmStatic
        fun getInstance(): BaseApp = instance
    }
}

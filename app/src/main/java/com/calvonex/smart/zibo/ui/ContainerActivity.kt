/*
 * Hosts a navigation graph whose first screen is chosen by an integer type passed in the launching
 * intent, under a title bar with a back button. Intent extras are read lazily under the
 * companion's keys. onCreate sets the title and back handling, and window focus navigates to the
 * building, web view, overview, news list or search screen. For the web view type, the toolbar
 * back button signals a shared view model instead of finishing.
 */
package com.calvonex.smart.zibo.ui

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.databinding.ActivityFragmentContainerBinding
import com.calvonex.smart.zibo.viewmodels.WebViewGoBackViewModel

class ContainerActivity : BaseActivity() {
    private lateinit var binding: ActivityFragmentContainerBinding

    private val title by lazy {
        intent.getStringExtra(TITLE)
    }
    private val url by lazy {
        intent.getStringExtra(URL)
    }
    private val type by lazy {
        // Defaults to -1 when the extra is missing, which matches no branch in
        // onWindowFocusChanged, so the graph stays at its start destination.
        intent.getIntExtra(TYPE, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container)

        binding.tvTitle.text = title

        binding.ivBack.setOnClickListener {
            // 如果显示的是WebView，则需要先检查是否可以回退
            if (type == WEBVIEW) {
                // Scoped to this activity, so any observer taking the same ViewModel from this
                // activity's store sees goback change to 1.
                val viewModel = ViewModelProvider(this).get(WebViewGoBackViewModel::class.java)
                viewModel.goback.value = 1
            } else {
                finish()
            }
        }
    }


    /**
     * This runs on every gain of focus. Only while the graph's start screen is alone on the back
     * stack does it navigate, so focus returning to the window adds no second copy.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && findNavController(R.id.nav_container).previousBackStackEntry == null) {
            when (type) {
                BUILDING -> {
                    val controller = findNavController(R.id.nav_container)
                    controller.navigate(R.id.buildingFragment)
                }
                WEBVIEW -> {
                    val bundle = Bundle()
                    // The fragment argument uses the literal key "URL", not the intent extra key
                    // held in URL.
                    bundle.putString("URL", url)
                    val controller = findNavController(R.id.nav_container)
                    controller.navigate(R.id.webViewFragment, bundle)
                }
                OVERVIEW -> {
                    val controller = findNavController(R.id.nav_container)
                    controller.navigate(R.id.overViewFragment)
                }
                NEWS_LIST -> {
                    val controller = findNavController(R.id.nav_container)
                    controller.navigate(R.id.newsListFragment)
                }
                SEARCH -> {
                    val controller = findNavController(R.id.nav_container)
                    controller.navigate(R.id.searchFragment)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key finishes the activity for every type, including web view,
            // unlike the toolbar button.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        val BUILDING = 0
        val WEBVIEW = 1
        val OVERVIEW = 2
        val NEWS_LIST = 3
        val SEARCH = 4

        /**
         * Intent extra keys shared by launching code and the lazy reads above; changing one
         * changes both sides.
         */
        var TITLE = "ContainerActivity:TITLE"
        var URL = "ContainerActivity:URL"
        var TYPE = "ContainerActivity:TYPE"
    }

}

/*
 * Shows the installed version name and runs two server calls. The version check compares the
 * server's version_code with the build's own. The logout clears local login state only after the
 * server accepts it. Both calls show a server error as a toast.
 */
package com.calvonex.smart.zibo.ui.ac.mine

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calvonex.smart.zibo.BuildConfig
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.VersionInfoBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

/**
 * 设置: the version check and logging out.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<TextView>(R.id.tvTitle).text = "设置"
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvVersion).text = "当前版本 ${BuildConfig.VERSION_NAME}"
        findViewById<TextView>(R.id.tvCheckVersion).setOnClickListener { checkVersion() }
        findViewById<Button>(R.id.btnLogout).setOnClickListener { logout() }
    }

    private fun checkVersion() {
        // The build's own version code is sent with the request and also used for the comparison.
        HttpManager.checkVersionForUpdate(HttpSubscriber(object : OnResultCallBack<VersionInfoBean>() {
            override fun onSuccess(t: VersionInfoBean) {
                // For example, a server code of 12 against a build code of 11 announces the new
                // version name. An equal or lower code reports that the app is already up to date.
                toast(if (t.version_code > BuildConfig.VERSION_CODE) "发现新版本 ${t.version_name}" else "已是最新版本")
            }

            override fun onError(code: Int, errorMsg: String) {
                toast(errorMsg)
            }
        }, lifecycle), BuildConfig.VERSION_CODE)
    }

    private fun logout() {
        HttpManager.logout(HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {
                // Local state is cleared only on success. On error the user stays logged in and
                // the screen stays open.
                AppConfig.logout()
                // The event is a bare String, posted after local logout, so anything receiving it
                // already sees the logged-out state.
                EventBus.getDefault().post("login_related")
                finish()
            }

            override fun onError(code: Int, errorMsg: String) {
                toast(errorMsg)
            }
        }, lifecycle))
    }
}

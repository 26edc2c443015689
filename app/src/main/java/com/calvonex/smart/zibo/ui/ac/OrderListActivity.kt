/*
 * Shows a menu of three booking-record entries and a back icon. Each entry tap opens
 * ContainerActivity in its WEBVIEW mode, passing a title and a record-page URL that carries
 * AppConfig.api_token as a query parameter. The back icon goes through onBackPressed.
 */
package com.calvonex.smart.zibo.ui.ac

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.databinding.ActivityOrderListBinding
import com.calvonex.smart.zibo.ui.ContainerActivity
import org.jetbrains.anko.startActivity

class OrderListActivity : BaseActivity(){

        private lateinit var mBinding:ActivityOrderListBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The binding must exist before the listeners below are attached, since every view is
            // reached through mBinding.
            mBinding = DataBindingUtil.setContentView(this,R.layout.activity_order_list)

            mBinding.tvTicket.setOnClickListener {
                // The URL is built inside the click lambda, so each tap reads whatever
                // AppConfig.api_token holds at that moment, not its value at onCreate.
                startActivity<ContainerActivity>(
                    ContainerActivity.TITLE to "参观预约",
                    ContainerActivity.URL to "https://booking.venue.example/order_list/?api_token=${AppConfig.api_token}",
                    ContainerActivity.TYPE to ContainerActivity.WEBVIEW
                )
            }
            mBinding.tvActive.setOnClickListener {
                startActivity<ContainerActivity>(
                    ContainerActivity.TITLE to "活动预约",
                    ContainerActivity.URL to "https://events.venue.example/wx_activity/#/active/orderrecord?api_token=${AppConfig.api_token}",
                    ContainerActivity.TYPE to ContainerActivity.WEBVIEW
                )
            }
            mBinding.tvMovies.setOnClickListener {
                startActivity<ContainerActivity>(
                    ContainerActivity.TITLE to "影院预约",
                    ContainerActivity.URL to "https://cinema.venue.example/wapCode/orderRecord?api_token=${AppConfig.api_token}",
                    ContainerActivity.TYPE to ContainerActivity.WEBVIEW
                )
            }

            // Going through onBackPressed rather than finish lets any back handling defined for
            // this activity apply.
            mBinding.ivBack.setOnClickListener {
                onBackPressed()
            }
    }

}

/*
 * Lists the user's system messages. onCreate sets the title and close button, then installs one
 * MsgAdapter with an empty-state view on a vertical RecyclerView. It then requests the messages
 * once through HttpManager, tied to this activity's lifecycle. A successful result replaces the
 * adapter's data, and an error changes nothing on screen.
 */
package com.calvonex.smart.zibo.ui.ac.mine

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.MsgAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.MsgBeanSubListItem
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import kotlinx.android.synthetic.main.activity_msg.*

class MsgActivity : BaseActivity() {
    // Created on first access in onCreate and reused afterwards, so a single adapter instance
    // backs rvMsg for the activity's life.
    private val msgAdapter by lazy {
        MsgAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg)
        tvTitle.text = "我的消息"
        ivLeft.setOnClickListener {
            finish()
        }
        // The view is inflated with a null parent and not attached, leaving its placement to the
        // adapter.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null, false)
        msgAdapter.setEmptyView(emptyView)
        rvMsg.layoutManager = LinearLayoutManager(this)
        rvMsg.adapter = msgAdapter
        getSystemMsgList()
    }

    private fun getSystemMsgList() {
        HttpManager.systemMsgList(
            HttpSubscriber(
                object : OnResultCallBack<List<List<MsgBeanSubListItem>>>() {
                    override fun onSuccess(t: List<List<MsgBeanSubListItem>>) {
                        // The server returns a list of lists, and each inner list becomes one
                        // adapter item. toMutableList copies the outer list into the mutable type
                        // passed to setNewInstance.
                        msgAdapter.setNewInstance(t.toMutableList())
                    }

                    override fun onError(code: Int, errorMsg: String) {

                    }
                },
                lifecycle
            )
        )
    }
}

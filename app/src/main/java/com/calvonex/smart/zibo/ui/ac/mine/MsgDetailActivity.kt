/*
 * Shows the detail of one system message. onCreate reads the "id" extra and asks HttpManager for
 * that message, and the callback then fills the views. The content is rendered from HTML. type_id
 * decides the header: types 1 to 5 set the title, and only type 3 with a non-blank order_no also
 * shows the abstract in tvTicketNum together with the ivBookSuccess image. Other handled types
 * hide both views. Errors are ignored, so the views keep their layout defaults.
 */
package com.calvonex.smart.zibo.ui.ac.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.MsgDetailBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import kotlinx.android.synthetic.main.activity_msg_detail.*

class MsgDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_detail)
        tvTitle.text = "我的消息"
        ivLeft.setOnClickListener {
            finish()
        }
        // A missing extra yields id 0, which is still sent in the request.
        getSystemMsgDetail(intent.getIntExtra("id", 0))
    }

    private fun getSystemMsgDetail(id: Int) {
        HttpManager.getSystemMsgDetail(HttpSubscriber(object : OnResultCallBack<MsgDetailBean>() {
            override fun onSuccess(t: MsgDetailBean) {
                // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines, as the
                // older Html.fromHtml did.
                tvTicketContent.text = HtmlCompat.fromHtml(t.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // A type_id outside 1 to 5 matches no branch. The title is then never set, and
                // both views keep whatever visibility the layout gives them.
                when (t.type_id) {
                    1 -> {
                        tvBookSuccess.text = t.title
                        ivBookSuccess.visibility = View.GONE
                        tvTicketNum.visibility = View.GONE
                    }
                    2 -> {
                        tvBookSuccess.text = t.title
                        ivBookSuccess.visibility = View.GONE
                        tvTicketNum.visibility = View.GONE
                    }
                    3 -> {
                        // isBlank treats an empty or whitespace-only order number as absent. For
                        // example, an order_no of " " takes this branch and hides the ticket line.
                        if (t.order_no.isBlank()) {
                            tvBookSuccess.text = t.title
                            ivBookSuccess.visibility = View.GONE
                            tvTicketNum.visibility = View.GONE
                        } else {
                            tvBookSuccess.text = t.title
                            tvTicketNum.text = t.abstract
                            ivBookSuccess.visibility = View.VISIBLE
                            tvTicketNum.visibility = View.VISIBLE
                        }
                    }
                    4 -> {
                        tvBookSuccess.text = t.title
                        ivBookSuccess.visibility = View.GONE
                        tvTicketNum.visibility = View.GONE
                    }
                    5 -> {
                        tvBookSuccess.text = t.title
                        ivBookSuccess.visibility = View.GONE
                        tvTicketNum.visibility = View.GONE
                    }
                }
            }

            override fun onError(code: Int, errorMsg: String) {

            }
        }, lifecycle), id)
    }

    // Builds two font tags, so str1 is drawn in the first color and str2 directly after it in the
    // second. The result replaces the whole text of textView.
    private fun setTextDiffColor(str1: String, str2: String, textView: TextView) {
        textView.text = HtmlCompat.fromHtml(
            "<font color='#3a405b'>$str1</font><font color='#3d9ff8'>$str2</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}

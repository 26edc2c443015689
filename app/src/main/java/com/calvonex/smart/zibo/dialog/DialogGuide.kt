/*
 * Builds the app's modal dialogs with NiceDialog: a route picker, a prompt to switch floors and a
 * WeChat login sheet. Each function gives NiceDialog a layout and a convertView block that wires
 * click listeners. The listeners report the user's choice through CallBack and dismiss the dialog.
 * The login dialog first stores a registered WeChat API handle in the file-level api variable. It
 * keeps its WeChat button disabled until the agreement checkbox is ticked, and a tap on the
 * enabled button sends an OAuth request.
 */
package com.calvonex.smart.zibo.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.TouchDelegate
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.utils.CallBack
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.jetbrains.anko.startActivity

private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

/**
 * 切换路线弹框
 */
fun changeRoad(fm: FragmentManager, callback: CallBack<Int>) {
    NiceDialog.init()
            .setLayoutId(R.layout.dialog_road)
            .setConvertListener(object : ViewConvertListener() {
                // The boutique route reports 1 and the full route reports 0. Cancel, or a tap
                // outside the dialog (setOutCancel), closes it without calling back.
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.getView<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }

                    holder.getView<TextView>(R.id.tvBoutique).setOnClickListener {
                        callback.call(1)
                        dialog.dismiss()
                    }

                    holder.getView<TextView>(R.id.tvAll).setOnClickListener {
                        callback.call(0)
                        dialog.dismiss()
                    }
                }
            })
            .setOutCancel(true)
            .setMargin(30)
            .show(fm)
}

/**
 * 切换展项提示弹框
 *
 */
fun changeFloorDialog(fm: FragmentManager, floorId:Int, callback: CallBack<Int>) {
    NiceDialog.init()
            .setLayoutId(R.layout.dialog_change_floor)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

                    // Shows the floor number that was received, e.g. floorId 3 gives "收到3层…".
                    holder.setText(R.id.tvTip,"收到"+floorId+"层展项信息，是否切换 到该楼层导览？")

                    // Cancel reports -1 so the caller can tell a refusal apart from a real floor.
                    // Confirm passes floorId itself, e.g. call(3).
                    holder.getView<TextView>(R.id.tvCancel).setOnClickListener {
                        dialog.dismiss()
                        callback.call(-1)
                    }

                    holder.getView<TextView>(R.id.tvConfirm).setOnClickListener {
                        dialog.dismiss()
                        callback.call(floorId)
                    }

                }
            })
            .setOutCancel(true)
            .setMargin(30)
            .show(fm)
}



/**
 * Shared handle that regToWx replaces on every loginDialog call. The login click uses !! on it, so
 * it depends on regToWx having run first.
 */
var api: IWXAPI? = null

/**
 * 微信登陆弹框
 */
fun loginDialog(activity: Activity, fm: FragmentManager, callback: CallBack<Int>) {
    // Registers before the dialog is shown, so api is set before any click can reach the WeChat
    // button.
    regToWx(activity)
    NiceDialog.init()
            .setLayoutId(R.layout.dialog_login)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val text = "我已阅读并同意《隐私权限》，并授权示例场馆使用微信账号信息（如昵称、头像）。"
                    val ssb = SpannableString(text)   //创建字符串
                    // The range starts at 《隐私权限》 and stops before the comma that opens "，并授权示例场馆".
                    // Only the bracketed title is coloured and, through the next span, clickable.
                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#3D9FF8")), text.indexOf("《隐私权限》"), text.indexOf("，并授权示例场馆"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens ContainerActivity in its WEBVIEW mode, passing the
                            // privacy-policy title and page address as extras.
                            activity.startActivity<ContainerActivity>(ContainerActivity.TITLE to "隐私政策", ContainerActivity.URL to "http://203.0.113.10/privacy_policy/example/new/", ContainerActivity.TYPE to ContainerActivity.WEBVIEW)
                        }

                        // 不绘制下划线和默认链接颜色
                        override fun updateDrawState(ds: TextPaint) {
                        }
                    }, text.indexOf("《隐私权限》"), text.indexOf("，并授权示例场馆"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    val cb = holder.getView<CheckBox>(R.id.checkBox)
                    // Ticking the box swaps in the coloured icon and enables clicks on it.
                    // Unticking restores the grey icon and blocks taps.
                    cb.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            holder.getView<ImageView>(R.id.ivWeChatLogin).setImageResource(R.mipmap.ic_wechat)
                            holder.getView<ImageView>(R.id.ivWeChatLogin).isClickable = true
                        } else {
                            holder.getView<ImageView>(R.id.ivWeChatLogin).setImageResource(R.mipmap.ic_wechat_gray)
                            holder.getView<ImageView>(R.id.ivWeChatLogin).isClickable = false
                        }
                    }
                    val parent = cb.parent as View
                    // Posting waits until layout has run, so getHitRect returns the checkbox's
                    // real bounds inside its parent.
                    parent.post {
                        // 扩大勾选框的点击区域
                        val rect = Rect()
                        cb.getHitRect(rect)
                        // Grows the touch area by 30 px on each side: a 40×40 box becomes 100×100.
                        // The parent forwards taps in that area to the checkbox.
                        rect.left -= 30;
                        rect.top -= 30;
                        rect.right += 30;
                        rect.bottom += 30;
                        val touchDelegate = TouchDelegate(rect, cb)
                        parent.touchDelegate = touchDelegate
                    }

                    holder.getView<ImageView>(R.id.ivWeChatLogin).setOnClickListener {
                        // Without the client installed, only a toast is shown. Both branches
                        // dismiss the dialog afterwards.
                        if (!api!!.isWXAppInstalled) {
                            Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
                        } else {
                            // send oauth request
                            val req = SendAuth.Req()
                            // snsapi_userinfo asks for profile access. The state string comes back
                            // with WeChat's auth response, where it can be matched to this
                            // request.
                            req.scope = "snsapi_userinfo"
                            req.state = "wechat_sdk_demo_test"
                            api!!.sendReq(req)
                            // The callback runs right after the request is sent, not when the
                            // authorisation result arrives.
                            callback.call()
                        }
                        dialog.dismiss()
                    }

                    holder.getView<TextView>(R.id.tvPrivate).apply {
                        // A ClickableSpan only gets taps when LinkMovementMethod is set. The
                        // transparent highlight hides the tinted background that appears on press.
                        movementMethod = LinkMovementMethod.getInstance()
                        setText(ssb)
                        highlightColor = activity.resources.getColor(R.color.transparent)
                    }
                    holder.getView<ImageView>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
                    // These lines must come after setOnClickListener above, because setting a
                    // listener makes the view clickable again.
                    holder.getView<ImageView>(R.id.ivWeChatLogin).setImageResource(R.mipmap.ic_wechat_gray)
                    holder.getView<ImageView>(R.id.ivWeChatLogin).isClickable = false
                }
            })
            .setOutCancel(true)
            .setMargin(30)
            .show(fm)
}

private fun regToWx(activity: Activity) {
    // The third argument turns off the SDK's signature check. registerApp then registers the same
    // app id with the WeChat client.
    api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false)
    api?.registerApp(WX_APP_ID)
}

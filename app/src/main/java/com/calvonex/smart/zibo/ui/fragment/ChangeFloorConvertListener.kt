package com.calvonex.smart.zibo.ui.fragment

import android.widget.TextView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.MapBean
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_guide.rvBottom

/**
 * The change-floor offer: confirm switches the guide to that floor as a tap on the floor list
 * does; cancel ends the offers until the floor is changed by hand.
 */
class ChangeFloorConvertListener(
    private val mapBean: MapBean,
    private val fragment: GuideFragment,
    private val position: Int
) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        holder.setText(R.id.tvTip, "收到${mapBean.map_name}展项信息，是否切换到该楼层导览？")
        holder.getView<TextView>(R.id.tvCancel).setOnClickListener {
            fragment.isChange = false
            dialog.dismiss()
        }
        holder.getView<TextView>(R.id.tvConfirm).setOnClickListener {
            dialog.dismiss()
            val floors = fragment.rvBottom.adapter as BaseQuickAdapter<*, *>
            floors.getOnItemClickListener()?.onItemClick(floors, fragment.rvBottom, position)
        }
    }
}

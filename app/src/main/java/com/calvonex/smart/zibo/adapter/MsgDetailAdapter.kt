/*
 * Renders one message row: the title is parsed as HTML, a type label is picked from type_id, and
 * the time shown is the part of created_at after its first space.
 */
package com.calvonex.smart.zibo.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.MsgBeanSubListItem

class MsgDetailAdapter : BaseQuickAdapter<MsgBeanSubListItem, BaseViewHolder>(R.layout.item_msg) {

    override fun convert(holder: BaseViewHolder, item: MsgBeanSubListItem) {
        holder.setText(R.id.tvContent, Html.fromHtml(item.title))
        // Each value from 1 to 7 maps to its own fixed label; any other type_id, such as 0 or 8,
        // falls back to the generic message label.
        when (item.type_id) {
            1 -> {
                holder.setText(R.id.tvType, "全部消息")
            }
            2 -> {
                holder.setText(R.id.tvType, "审核消息")
            }
            3 -> {
                holder.setText(R.id.tvType, "门票")
            }
            4 -> {
                holder.setText(R.id.tvType, "活动")
            }
            5 -> {
                holder.setText(R.id.tvType, "影院")
            }
            6 -> {
                holder.setText(R.id.tvType, "志愿者 ")
            }
            7 -> {
                holder.setText(R.id.tvType, "会员")
            }
            else -> {
                holder.setText(R.id.tvType, "消息")
            }
        }

        // substringAfter returns the whole string when created_at contains no space, so such a
        // value is shown unchanged.
        holder.setText(R.id.tvMin, item.created_at.substringAfter(" "))
    }


}

/*
 * Groups messages by date: each item of this adapter is a list of messages, shown as a date header
 * above a nested list built by MsgDetailAdapter, and a tap on a nested row opens MsgDetailActivity
 * with that message's id.
 */
package com.calvonex.smart.zibo.adapter

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.MsgBeanSubListItem
import com.calvonex.smart.zibo.ui.ac.mine.MsgDetailActivity

class MsgAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_msg_time) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast checks only that the item is a List; its element types are checked only when
        // elements are read.
        convert(holder, item as List<MsgBeanSubListItem>)
    }


    protected fun convert(holder: BaseViewHolder, item: List<MsgBeanSubListItem>) {
        // The header date comes from the first message, so an empty list throws an index error
        // here.
        holder.setText(R.id.tvDate, item[0].publish_date)
        val rvList = holder.getView<RecyclerView>(R.id.rvList)

        rvList.layoutManager = LinearLayoutManager(context)
        val msgDetailAdapter = MsgDetailAdapter()
        rvList.adapter = msgDetailAdapter
        msgDetailAdapter.setNewInstance(item.toMutableList())
        msgDetailAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, MsgDetailActivity::class.java)
            // position indexes the same list handed to the nested adapter, so it picks the tapped
            // message.
            intent.putExtra("id", item[position].id)
            context.startActivity(intent)
        }
    }
}

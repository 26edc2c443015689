/*
 * Binds each PaiBean's nickname, creation time and content to the message row, with paging through
 * LoadMoreModule.
 */
package com.calvonex.smart.zibo.adapter

import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.PaiBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 留言列表
 */
class PaiAdapter : BaseQuickAdapter<PaiBean, BaseViewHolder>(R.layout.item_pai), LoadMoreModule {
    /**
     * Rows are reused, so all three views are set on every bind.
     */
    override fun convert(holder: BaseViewHolder, item: PaiBean) {
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvTime, item.created_at)
        holder.setText(R.id.tvContent, item.content)
    }
}

/*
 * Shows saved search history: each row's title text is the history string of one
 * SearchHistoryEntity, laid out with whatever row resource the caller passes as resId.
 */
package com.calvonex.smart.zibo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.database.SearchHistoryEntity

class HistoryAdapter(var resId: Int) :
    BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(resId) {
    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.title, item.history)
    }

}

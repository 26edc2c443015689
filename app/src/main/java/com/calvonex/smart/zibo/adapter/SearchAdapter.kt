/*
 * Binds each SearchResultList to its row through data binding and opens PlayDetailsActivity for
 * the row's exhibit_id when the row is tapped. LoadMoreModule adds paging.
 */
package com.calvonex.smart.zibo.adapter

import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.SearchResultList
import com.calvonex.smart.zibo.databinding.ItemSearchBinding
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 搜索结果: a tap opens the exhibit's detail.
 */
class SearchAdapter(resId: Int = R.layout.item_search) :
    BaseQuickAdapter<SearchResultList, BaseDataBindingHolder<ItemSearchBinding>>(resId), LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemSearchBinding>, item: SearchResultList) {
        // dataBinding can be null; the item is then not bound, but the tap still works.
        holder.dataBinding?.item = item
        holder.itemView.setOnClickListener {
            PlayDetailsActivity.openActivity(context, item.exhibit_id)
        }
    }
}

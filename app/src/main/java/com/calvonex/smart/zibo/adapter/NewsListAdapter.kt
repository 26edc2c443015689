/*
 * Binds each NewsBean of the paged news list to its row through data binding, leaving the shown
 * fields to the layout's item variable; no click handling is set here.
 */
package com.calvonex.smart.zibo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.NewsBean
import com.calvonex.smart.zibo.databinding.ItemNewsListBinding

class NewsListAdapter(resId: Int = R.layout.item_news_list) :
    BaseQuickAdapter<NewsBean, BaseDataBindingHolder<ItemNewsListBinding>>(resId),
    LoadMoreModule {
    override fun convert(
        helper: BaseDataBindingHolder<ItemNewsListBinding>,
        item: NewsBean
    ) {
        helper.dataBinding?.item = item
    }
}

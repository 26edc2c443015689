/*
 * Shows news items on the home screen through data binding, leaving what each row displays to the
 * layout's binding expressions, and opens NewsDetailActivity for the tapped item.
 */
package com.calvonex.smart.zibo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.NewsBean
import com.calvonex.smart.zibo.databinding.ItemHomeNewsBinding
import com.calvonex.smart.zibo.ui.NewsDetailActivity

import org.jetbrains.anko.startActivity

class HomeNewsAdapter(resId: Int = R.layout.item_home_news) :
    BaseQuickAdapter<NewsBean, BaseDataBindingHolder<ItemHomeNewsBinding>>(resId), LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemHomeNewsBinding>, item: NewsBean) {
        holder.dataBinding?.item = item
        holder.itemView.setOnClickListener {
            // Anko's startActivity builds the intent and puts article_id as an extra under the
            // NewsDetailActivity.ID key, which the detail screen reads back.
            context.startActivity<NewsDetailActivity>(NewsDetailActivity.ID to item.article_id)
        }
    }
}

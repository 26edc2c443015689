/*
 * Lists theme entries on the home screen by handing each ThemeBean to the row's data binding, and
 * opens ExhibitListActivity with that theme's exhibition_id when the row is tapped.
 */
package com.calvonex.smart.zibo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.ThemeBean
import com.calvonex.smart.zibo.databinding.ItemHomeExhibitionsBinding
import com.calvonex.smart.zibo.ui.ac.ExhibitListActivity

class HomeExhibitionsAdapter(resId: Int = R.layout.item_home_exhibitions) :
    BaseQuickAdapter<ThemeBean, BaseDataBindingHolder<ItemHomeExhibitionsBinding>>(resId),
    LoadMoreModule {
    override fun convert(
        holder: BaseDataBindingHolder<ItemHomeExhibitionsBinding>,
        item: ThemeBean
    ) {
        // dataBinding may be null; the safe call then leaves the row unfilled, though the click
        // listener below is still set.
        holder.dataBinding?.item = item
        holder.itemView.setOnClickListener {
            //展览专题的id
            ExhibitListActivity.openActivity(context, item.exhibition_id)
        }
    }
}

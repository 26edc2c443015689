/*
 * Binds collected exhibits into rows with the exhibit name and a rounded image.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.CollectBean
import com.calvonex.smart.zibo.expands.loadRoundCornerImage

class CollectAdapter :BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_collect){
    override fun convert(holder: BaseViewHolder, item: CollectBean) {
        holder.setText(R.id.tvName,item.collect.exhibit_name)
        // The image comes from the nested exhibit_list field of exhibit_img, and 3 is passed as in
        // BookingsAdapter.
        holder.getView<ImageView>(R.id.imageView).loadRoundCornerImage(context,item.collect.exhibit_img.exhibit_list,3)
    }
}

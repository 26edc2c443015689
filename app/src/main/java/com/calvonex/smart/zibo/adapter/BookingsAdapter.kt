/*
 * Binds orders into booking rows that show the order number and a rounded image.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.Order
import com.calvonex.smart.zibo.expands.loadRoundCornerImage

class BookingsAdapter : BaseQuickAdapter<Order, BaseViewHolder>(R.layout.item_bookings) {
    override fun convert(holder: BaseViewHolder, item: Order) {
        holder.setText(R.id.tvName,item.order_sn)
        // The image URL is a fixed literal, so every row shows the same picture whatever the
        // order.
        holder.getView<ImageView>(R.id.imageView).loadRoundCornerImage(context,"https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3363295869,2467511306&fm=26&gp=0.jpg",3)
    }

}

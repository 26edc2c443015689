/*
 * Binds AR game items into the exhibition list item layout, showing only the game image.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.ArGameBean
import com.calvonex.smart.zibo.expands.loadImage

/**
 *
 * ar游戏列表
 * */

class ArAdapter(resId: Int = R.layout.item_exhibition_list) :
    BaseQuickAdapter<ArGameBean, BaseViewHolder>(resId) {
    override fun convert(holder: BaseViewHolder, item: ArGameBean) {
        // The name is cleared as well as hidden, and the arrow is hidden, so recycled rows carry
        // neither.
        holder.setText(R.id.tvName, "")
        holder.setVisible(R.id.tvName, false)
        holder.setVisible(R.id.imgArrow, false)
        val iv = holder.getView<ImageView>(R.id.ivImage)
        iv.loadImage(iv.context, item.game_img)
    }

}

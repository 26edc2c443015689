/*
 * Binds each exhibition row: the title text takes the exhibition name and the image view is filled
 * by the loadImage extension from the item's dsp_list_img, while LoadMoreModule lets the list be
 * paged as more items arrive.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.ExhibitionBean
import com.calvonex.smart.zibo.expands.loadImage

class ExhibitionsAdapter(resId: Int = R.layout.item_exhibition_list) : BaseQuickAdapter<ExhibitionBean, BaseViewHolder>(resId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ExhibitionBean) {
        holder.setText(R.id.tvTitle, item.exhibition_name)
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        ivImage.loadImage(ivImage.context, item.dsp_list_img)
    }

}

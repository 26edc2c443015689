/*
 * Lists map names as selectable labels, where only the row whose adapter position equals
 * currentPosition is marked selected.
 */
package com.calvonex.smart.zibo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.MapBean

class MapAdapter(resId: Int = R.layout.item_map_bottom) :
    BaseQuickAdapter<MapBean, BaseViewHolder>(resId) {

    var currentPosition = 0

    override fun convert(holder: BaseViewHolder, item: MapBean) {
        holder.setText(R.id.rb, item.map_name)
        holder.getView<TextView>(R.id.rb).isSelected = currentPosition == holder.adapterPosition

    }


    /**
     * Rebinds every row so the old label is cleared and the new one marked; until this is called,
     * row 0 is selected.
     */
    fun setPosition(position: Int) {
        currentPosition = position
        notifyDataSetChanged()
    }

}

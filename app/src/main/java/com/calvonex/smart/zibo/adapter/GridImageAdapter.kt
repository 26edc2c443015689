/*
 * Shows the chosen pictures, followed by one add cell while fewer than selectMax are chosen.
 * Tapping the add cell calls mOnAddPicClickListener and tapping a picture calls the optional item
 * listener. A picture's delete mark removes it from data and redraws the list.
 */
package com.calvonex.smart.zibo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvonex.smart.zibo.R
import com.luck.picture.lib.entity.LocalMedia

/**
 * The chosen pictures of a message, with an add cell at the end until selectMax are chosen.
 */
class GridImageAdapter(
    private val context: Context,
    private val mOnAddPicClickListener: onAddPicClickListener
) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    fun interface onAddPicClickListener {
        fun onAddPicClick()
    }

    fun interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    var data: MutableList<LocalMedia> = mutableListOf()
        private set
    private var selectMax = 9
    private var mItemClickListener: OnItemClickListener? = null

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    /**
     * Copies the list, so deletes here never change the caller's list. It does not notify, so the
     * caller must refresh the view.
     */
    fun setList(list: List<LocalMedia>) {
        data = list.toMutableList()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * With selectMax 9, three pictures give four cells (three plus add) and nine pictures give
     * nine cells with no add cell.
     */
    override fun getItemCount(): Int = if (data.size < selectMax) data.size + 1 else data.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivImage)
        val tvAdd: TextView = view.findViewById(R.id.tvAdd)
        val tvDel: TextView = view.findViewById(R.id.tvDel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the extra cell has position data.size, and that cell exists only below selectMax.
        val isAdd = position == data.size
        holder.tvAdd.visibility = if (isAdd) View.VISIBLE else View.GONE
        holder.tvDel.visibility = if (isAdd) View.GONE else View.VISIBLE
        if (isAdd) {
            // Clears a picture left over in a recycled holder.
            holder.ivImage.setImageDrawable(null)
            holder.itemView.setOnClickListener { mOnAddPicClickListener.onAddPicClick() }
            return
        }
        val media = data[position]
        Glide.with(context).load(if (media.isCompressed) media.compressPath else media.path).into(holder.ivImage)
        holder.itemView.setOnClickListener { mItemClickListener?.onItemClick(it, holder.adapterPosition) }
        holder.tvDel.setOnClickListener {
            // The position is read at click time because earlier deletes shift positions; -1 or a
            // stale index falls outside data.indices and is ignored.
            val index = holder.adapterPosition
            if (index in data.indices) {
                data.removeAt(index)
                // The cell count changes and the add cell may come back: deleting one of nine
                // pictures leaves eight plus add.
                notifyDataSetChanged()
            }
        }
    }
}

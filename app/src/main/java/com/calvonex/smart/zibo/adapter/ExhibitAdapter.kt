package com.calvonex.smart.zibo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.model.MusicTrack
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.bean.ExhibitLBean
import com.calvonex.smart.zibo.expands.loadImage
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.utils.CallBack
import com.calvonex.smart.zibo.utils.ControllerUtil
import com.calvonex.smart.zibo.widget.MyCircleProgress
import com.calvonex.smart.zibo.widget.rclayout.RCImageView

/**
 * Each row can play its exhibit's audio. currentPosition picks the row that drives the player, and
 * every tap target reports its layoutPosition to callBack.
 */
class ExhibitAdapter(resId: Int = R.layout.item_exhibit_list, var callBack: CallBack<Int>) :
    BaseQuickAdapter<ExhibitLBean, BaseViewHolder>(resId), LoadMoreModule {

    /**
     * Starts at 0, so the first row counts as current on the first bind.
     */
    var currentPosition = 0
    /**
     * ivPlay and progress hold the views of the current row once it has been bound. They stay null
     * until then, and setMax, setCurrent and completed act only on them.
     */
    var ivPlay: ImageView? = null
    var progress: MyCircleProgress? = null
    /** Set by setPosition, so that the next bind of the current row answers the tap. */
    private var tapped = false

    override fun convert(holder: BaseViewHolder, item: ExhibitLBean) {
        holder.setText(R.id.tvTitle, item.exhibit_name)
        holder.setText(R.id.tvMin, ControllerUtil.stringForTime(item.timelong))
        val ivImage = holder.getView<RCImageView>(R.id.iconImage)
        ivImage.loadImage(ivImage.context, item.list_img)

        //正在播放该项 改变显示的状态
        if (currentPosition == holder.layoutPosition) {
            //当前播放的曲目是否是传递过来的实体类
            if (HDExoPlayer.getCurrentTrackId() == item.exhibit_id) {
                // A new adapter or a recycled row holds other views, so this row's take over.
                progress = holder.getView(R.id.progress)
                progress!!.visibility = View.VISIBLE
                ivPlay = holder.getView(R.id.ivPlay)
                // Only the bind that follows a tap flips between pause and play. Any other bind
                // of the row shows the player's state.
                if (!tapped) {
                    ivPlay!!.setImageResource(
                        if (HDExoPlayer.isPlaying()) R.mipmap.ic_exhibit_list_play else R.mipmap.ic_exhibit_list_pause
                    )
                } else if (HDExoPlayer.isPlaying()) {
                    HDExoPlayer.pause()
                    //显示暂停图标
                    ivPlay!!.setImageResource(R.mipmap.ic_exhibit_list_pause)
                } else {
                    HDExoPlayer.play()
                    ivPlay!!.setImageResource(R.mipmap.ic_exhibit_list_play)
                }
            } else {
                //将滚动条加载出来
                progress = holder.getView(R.id.progress)
                progress!!.visibility = View.VISIBLE
                //显示播放图标
                ivPlay = holder.getView(R.id.ivPlay)
                ivPlay!!.setImageResource(R.mipmap.ic_exhibit_list_play)
                // After this call, ivPlay and progress point at this row's views.
                HDExoPlayer.prepare(MusicTrack(item.exhibit_id, item.exhibit_name, item.audio, -1, true), true)
            }
            tapped = false
        } else {
            //其他情况
            holder.getView<ImageView>(R.id.ivPlay).setImageResource(R.mipmap.ic_exhibit_list_pause)
            holder.getView<MyCircleProgress>(R.id.progress).visibility = View.INVISIBLE
        }


        // All four tap targets report the same position and leave the action to callBack.
        holder.getView<MyCircleProgress>(R.id.progress).setOnClickListener {
            callBack.call(holder.layoutPosition)
        }

        holder.getView<MyCircleProgress>(R.id.progress1).setOnClickListener {
            callBack.call(holder.layoutPosition)
        }

        //播放
        holder.getView<ImageView>(R.id.ivPlay).setOnClickListener {
            callBack.call(holder.layoutPosition)
        }
        ivImage.setOnClickListener {
            callBack.call(holder.layoutPosition)
        }

        holder.getView<TextView>(R.id.tvDetails).setOnClickListener {
            HDExoPlayer.pause()
            // With the id reset, the current row no longer matches, so its next bind prepares the
            // track again.
            HDExoPlayer.setCurrentTrackId(-1)
            completed()
            PlayDetailsActivity.openActivity(context, item.exhibit_id)
        }

    }

    /**
     * Moving to a different row resets the old row's progress and icon first. The same position
     * still rebinds every row and toggles the player.
     */
    fun setPosition(position: Int) {
        if (currentPosition != position) {
            completed()
        }
        currentPosition = position
        tapped = true
        notifyDataSetChanged()
    }


    fun setMax(time: Int) {
        progress?.setMax(time)
    }

    fun setCurrent(time: Int) {
        progress?.setProgress(time)
    }


    fun completed() {
        progress?.setProgress(0)
        ivPlay?.setImageResource(R.mipmap.ic_exhibit_list_pause)
    }


}

/*
 * Shows one exhibition's details and the list of its exhibits, and keeps that list's audio
 * controls in step with the shared player. onCreate reads the exhibition id from the intent, then
 * sends two independent requests: one for the header and banner, and one for the first page of
 * exhibits. Load-more fetches later pages. The PlaybackStatus receiver turns player broadcasts
 * into progress and reset calls on the adapter. Opening an item, finishing a track and destroying
 * the screen all do the same three steps: pause, set the track id to -1 and call completed().
 */
package com.calvonex.smart.zibo.ui.ac

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.bumptech.glide.Glide
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.ExhibitAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.ExhibitListBean
import com.calvonex.smart.zibo.bean.ExhibitionDetailsBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.activity_exhibit_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ExhibitListActivity : BaseActivity() {
    /**
     * Zero-based page index; the request offset is skip * TAKE.
     */
    private var skip = 0
    lateinit var exhibitAdapter: ExhibitAdapter
    /**
     * Total exhibit count from the latest page response; load-more compares the next offset
     * against it.
     */
    var mTotal=0
    private val TAKE = 500
    private lateinit var mPlaybackStatus: PlaybackStatus

    var exhibitionId=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibit_list)
        // Falls back to id 1 when the launching intent has no EXHIBITIONID extra.
        exhibitionId=intent.getIntExtra(EXHIBITIONID, 1)
        HttpManager.initRetrofit()
        initPlaybackStatus()
        tvTitle.text="列表导览"
        imgBack.setOnClickListener { finish() }
        // The adapter's callback hands over a collection, and only its first element is passed to
        // setPosition.
        exhibitAdapter = ExhibitAdapter(R.layout.item_exhibit_list){
            exhibitAdapter.setPosition(it[0])
        }
        recyclerView.adapter = exhibitAdapter
        getDetails()
        getExhibit()
        // With TAKE 500 and mTotal 600, the first trigger makes skip 1 and fetches offset 500. The
        // next makes skip 2, and since 1000 is not below 600 it calls loadMoreEnd. skip stays
        // advanced even when the end is reached.
        exhibitAdapter.loadMoreModule.setOnLoadMoreListener {
            skip++
            if (skip * TAKE < mTotal) {
                getExhibit()
            } else {
                exhibitAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        exhibitAdapter.setEmptyView(R.layout.layout_empty)
        // The player is stopped and the adapter's play state is reset before the details screen
        // opens, so no row keeps showing playback for a track that is no longer playing.
        exhibitAdapter.setOnItemClickListener { adapter, view, position ->
            HDExoPlayer.pause()
            HDExoPlayer.setCurrentTrackId(-1)
            exhibitAdapter.completed()
            PlayDetailsActivity.openActivity(this,exhibitAdapter.getItem(position).exhibit_id)
        }
        banner.setIndicator(RectangleIndicator(this))
    }

    private fun getExhibit() {
        HttpManager.getExhibitList(
            HttpSubscriber(object : OnResultCallBack<ExhibitListBean>() {
                override fun onSuccess(t: ExhibitListBean) {
                    t.apply {
                        mTotal=count
                        // addData appends, so each page adds to the rows already shown, and
                        // loadMoreComplete lets the next scroll trigger load-more again.
                        exhibitAdapter.addData(list)
                        exhibitAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

                override fun onError(code: Int, errorMsg: String) {
                    // Stepping back lets the failed row's retry ask for the same page again.
                    skip--
                    exhibitAdapter.loadMoreModule.loadMoreFail()
                }
            },lifecycle),skip * TAKE, TAKE, exhibitionId
        )
    }

    private fun getDetails() {
        // If this request fails, the header views keep their layout defaults, because onError is
        // empty.
        HttpManager.getExhibitionDetails(HttpSubscriber(object :OnResultCallBack<ExhibitionDetailsBean>(){
            override fun onSuccess(t: ExhibitionDetailsBean) {
                t.apply {
                    tvExhibitionName.text=exhibition_name
                    // The type label has three outcomes: one for 1, one for 2, and a third for any
                    // other value.
                    tvType.text = "展览类型:${
                        if (type ==1 ) {
                            "常设展览"
                        } else if (type ==2 ) {
                            "临时展览"
                        } else {
                            "往期回顾"
                        }
                    }"
                    tvAddress.text="展览地址:$exhibition_address"
                    tvTime.text="展览时间:$date"
                    // Each string in exhibition_img becomes one banner page; Glide loads it into
                    // that page's image view when the page is bound.
                    banner.setAdapter(object :BannerImageAdapter<String>(exhibition_img){
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: String,
                            position: Int,
                            size: Int
                        ) {
                            holder.apply {
                                Glide.with(itemView).load(data).into(imageView)
                            }
                        }

                    })
                    banner.start()
                }
            }

            override fun onError(code: Int, errorMsg: String) {

            }

        },lifecycle), exhibitionId)
    }

    /**
     * 注册播放状态广播
     */
    private fun initPlaybackStatus() {
        // The receiver is registered in onCreate and unregistered in onDestroy; these two calls
        // must stay paired, or the unregister call will fail.
        val intentFilter = IntentFilter()
        // 播放状态改变
        intentFilter.addAction(MusicService.POSITION_CHANGED)
        // 缓冲中
        intentFilter.addAction(MusicService.STATE_BUFFERING)
        // 播放错误
        intentFilter.addAction(MusicService.STATE_ERROR)
        // 播放完成
        intentFilter.addAction(MusicService.STATE_COMPLETED)
        // 开始播放
        intentFilter.addAction(MusicService.PLAY_ACTION)
        // 暂停播放
        intentFilter.addAction(MusicService.PAUSE_ACTION)
        mPlaybackStatus = PlaybackStatus()
        registerReceiver(mPlaybackStatus, intentFilter)
    }



    /**
     * The adapter's ivPlay and progress references are set to null here, so later callbacks find
     * no views to update.
     */
    override fun onDestroy() {
        super.onDestroy()
        HDExoPlayer.pause()
        unregisterReceiver(mPlaybackStatus)
        exhibitAdapter.completed()
        exhibitAdapter.ivPlay=null
        exhibitAdapter.progress=null
        exhibitAdapter.data.clear()
        HDExoPlayer.setCurrentTrackId(-1)
    }

    companion object{
        val EXHIBITIONID="EXHIBITIONID"

        fun openActivity(context: Context,exhibitionId:Int){
            // Anko's startActivity puts the id under EXHIBITIONID, which is the key onCreate
            // reads.
            context.startActivity<ExhibitListActivity>(EXHIBITIONID to exhibitionId)
        }
    }

    /**
     * 播放状态广播接收器
     */
    inner class PlaybackStatus : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                MusicService.POSITION_CHANGED -> {
                    // 音频进度变化
                    val position = intent.extras!!.getLong("position")
                    val duration = intent.extras!!.getLong("duration")
                    exhibitAdapter.setMax((duration/1000).toInt())
                    exhibitAdapter.setCurrent((position/1000).toInt())
                }
                MusicService.STATE_ERROR -> {
                    toast("播放失败")
                }
                MusicService.PLAY_ACTION ->{
                    // 播放中
                }
                MusicService.PAUSE_ACTION ->{
                    // 暂停播放
                }

                // A finished track is reset in the same way as tapping an item, so the list shows
                // no active row afterwards.
                MusicService.STATE_COMPLETED -> {
                    // 播放完成
                    // 暂停播放

                    HDExoPlayer.pause()
                    HDExoPlayer.setCurrentTrackId(-1)
                    exhibitAdapter.completed()


                }
            }
        }

    }
}

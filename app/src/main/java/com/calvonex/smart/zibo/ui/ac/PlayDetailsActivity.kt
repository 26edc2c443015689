/*
 * Shows one exhibit and drives its audio guide. onCreate reads the exhibit id, wires the play and
 * collect buttons, registers playbackStatus for MusicService broadcasts and calls getDetails.
 * getDetails fills the name, duration, HTML text, collect count and image banner, and keeps the
 * response in details. togglePlay uses details to prepare, pause or resume HDExoPlayer, while
 * playbackStatus turns broadcasts into seek bar progress and play or pause icons. collect needs a
 * login, posts to the server and then reloads the details.
 */
package com.calvonex.smart.zibo.ui.ac

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.frame.hdplayer.model.MusicTrack
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.ExhibitDetailsBean
import com.calvonex.smart.zibo.dialog.loginDialog
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.utils.ControllerUtil
import com.luck.picture.lib.tools.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 展品详情: images, name, duration and text of one exhibit, its audio guide, and its collection.
 */
class PlayDetailsActivity : BaseActivity() {
    /**
     * Read once in onCreate, and 0 if the intent lacks the extra; both the details and the collect
     * requests send it.
     */
    private var exhibitId = 0
    /**
     * Null until the first details response arrives, and replaced by each later one.
     */
    private var details: ExhibitDetailsBean? = null
    private lateinit var ivPlay: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var tvCollect: TextView

    /**
     * Registered in onCreate and unregistered in onDestroy, so it updates views only while this
     * activity lives.
     */
    private val playbackStatus = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                MusicService.POSITION_CHANGED -> {
                    // Times arrive in milliseconds and the bar counts whole seconds. For example,
                    // duration 95500 and position 30200 give max 95 and progress 30.
                    seekBar.max = (intent.getLongExtra("duration", 0) / 1000).toInt()
                    seekBar.progress = (intent.getLongExtra("position", 0) / 1000).toInt()
                }
                MusicService.PLAY_ACTION -> ivPlay.setImageResource(R.mipmap.ic_guide_pause)
                MusicService.PAUSE_ACTION -> ivPlay.setImageResource(R.mipmap.ic_guide_play)
                // Pausing and setting the track id to -1 makes the next tap on ivPlay prepare the
                // track again instead of resuming at the end.
                MusicService.STATE_COMPLETED -> {
                    HDExoPlayer.pause()
                    HDExoPlayer.setCurrentTrackId(-1)
                    seekBar.progress = 0
                }
                MusicService.STATE_ERROR -> toast("播放失败")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_details)
        // Must be read before getDetails, which sends exhibitId.
        exhibitId = intent.getIntExtra(ID, 0)
        ivPlay = findViewById(R.id.ivPlay)
        seekBar = findViewById(R.id.seekBar)
        tvCollect = findViewById(R.id.tvCollect)
        findViewById<TextView>(R.id.tvTitle).text = "展品详情"
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        ivPlay.setOnClickListener { togglePlay() }
        tvCollect.setOnClickListener { collect() }
        // The filter lists the five actions that playbackStatus handles.
        registerReceiver(playbackStatus, IntentFilter().apply {
            addAction(MusicService.POSITION_CHANGED)
            addAction(MusicService.PLAY_ACTION)
            addAction(MusicService.PAUSE_ACTION)
            addAction(MusicService.STATE_COMPLETED)
            addAction(MusicService.STATE_ERROR)
        })
        getDetails()
    }

    /**
     * Also called after a successful collect; each response overwrites details and every view and
     * installs a new banner adapter.
     */
    private fun getDetails() {
        HttpManager.getExhibitDetails(HttpSubscriber(object : OnResultCallBack<ExhibitDetailsBean>() {
            override fun onSuccess(t: ExhibitDetailsBean) {
                details = t
                findViewById<TextView>(R.id.tvName).text = t.exhibit_name
                findViewById<TextView>(R.id.tvTime).text =
                    "时长 " + ControllerUtil.stringForTime(t.timelong.toLongOrNull() ?: 0)
                findViewById<TextView>(R.id.tvContent).text = HtmlCompat.fromHtml(t.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                tvCollect.text = t.exhibit_collect_count.toString()
                // Selected only when exhibit_collect is 1; any other value shows as not selected.
                tvCollect.isSelected = t.exhibit_collect == 1
                // One banner page per URL in exhibit_imgs, each loaded by Glide into the holder's
                // ImageView.
                findViewById<Banner<String, BannerImageAdapter<String>>>(R.id.banner)
                    .setAdapter(object : BannerImageAdapter<String>(t.exhibit_imgs) {
                        override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                            Glide.with(holder.itemView).load(data).into(holder.imageView)
                        }
                    }).start()
            }

            override fun onError(code: Int, errorMsg: String) {
                toast(errorMsg)
            }
        }, lifecycle), exhibitId)
    }

    /** The first tap loads and plays this exhibit's audio; later taps pause and resume it. */
    private fun togglePlay() {
        // A tap before the details arrive is ignored.
        val exhibit = details ?: return
        when {
            // Example: with exhibit 12 already current, a playing track pauses and a paused one
            // plays. If the current id is -1 or another exhibit's, this exhibit's audio URL is
            // prepared as a new track.
            HDExoPlayer.getCurrentTrackId() != exhibit.exhibit_id ->
                HDExoPlayer.prepare(MusicTrack(exhibit.exhibit_id, exhibit.exhibit_name, exhibit.audio, -1, true), true)
            HDExoPlayer.isPlaying() -> HDExoPlayer.pause()
            else -> HDExoPlayer.play()
        }
    }

    /** Collects, or uncollects, the exhibit, then shows the new count. */
    private fun collect() {
        // A logged-out user gets a toast and the login dialog, whose callback does nothing, so
        // collect must be tapped again after logging in.
        if (!AppConfig.isLogin()) {
            ToastUtils.s(this, "请先登录~")
            loginDialog(this, supportFragmentManager) {}
            return
        }
        // The response body is unused; the details are fetched again so the count and selected
        // state come from the server rather than being toggled locally.
        HttpManager.setCollect(HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {
                getDetails()
            }

            override fun onError(code: Int, errorMsg: String) {
                toast(errorMsg)
            }
        }, lifecycle), exhibitId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the registerReceiver call in onCreate.
        unregisterReceiver(playbackStatus)
        HDExoPlayer.pause()
        // With the id reset to -1, a later PlayDetailsActivity prepares the audio afresh, even for
        // the same exhibit.
        HDExoPlayer.setCurrentTrackId(-1)
    }

    companion object {
        const val ID = "PlayDetailsActivity:ID"

        /**
         * Passes the exhibit id under ID, the extra that onCreate reads.
         */
        fun openActivity(context: Context, id: Int) {
            context.startActivity<PlayDetailsActivity>(ID to id)
        }
    }
}

/*
 * Shows a building's floors as zoomable tiled maps with exhibit or service markers, plays exhibit
 * audio through HDExoPlayer, and reacts to Bluetooth beacon numbers. onViewCreated registers the
 * playback receiver and beacon listener, then getMapInfo fetches the floors, builds the first
 * floor's TileView and fetches roads. Zoom changes rebuild markers for the new zoom band. Tapping
 * a marker, or a beacon on the current floor, opens a popup marker whose list comes from showMore.
 * A beacon that matches only another floor asks the user to change floors through a dialog. The
 * floor index, zoom band, exhibit/service mode and the marks list are shared by every step, and
 * onDestroyView resets them.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.frame.hdplayer.model.MusicTrack
import com.calvonex.frame.tileview.bitmaploader.HttpBitmapProviderWithPicasso
import com.calvonex.library.ble.BleManager
import com.calvonex.library.ble.observer.BleObserver
import com.calvonex.library.ble.observer.OnBleChangeListener
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.ExhibitAdapter
import com.calvonex.smart.zibo.adapter.MapAdapter
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.ExhibitBean
import com.calvonex.smart.zibo.bean.ExhibitLBean
import com.calvonex.smart.zibo.bean.MapBean
import com.calvonex.smart.zibo.bean.RoadBean
import com.calvonex.smart.zibo.ble.MyDefaultCalculateFactory
import com.calvonex.smart.zibo.ble.MyDefaultConfigFactory
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.ac.ExhibitionListActivity
import com.calvonex.smart.zibo.ui.ac.MapLanActivity
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.utils.CallBack
import com.calvonex.smart.zibo.utils.ControllerUtil
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.qozix.tileview.TileView
import com.qozix.tileview.widgets.ZoomPanLayout
import com.privilin.sdk.locate.PriviLin
import kotlinx.android.synthetic.main.fragment_guide.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class GuideFragment : BaseFragment(), OnBleChangeListener {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var exhibitAdapter: ExhibitAdapter
    /**
     * Exhibit whose popup was last opened; addBigMark compares against it to decide whether to
     * stop audio.
     */
    var currentExhibitBean: ExhibitBean? = null
    /**
     * Index into mapBeans of the floor being shown; addMark, drawRoads and onNumChange all read
     * it.
     */
    var currentPosition = 0
    var dialog: BaseNiceDialog? = null
    lateinit var imgBigMark: ImageView
    lateinit var imgBigBack: TextView
    private var bleManager: BleManager? = null
    /**
     * Last beacon number acted on; 0 means none, so the same beacon is not handled twice in a row.
     */
    var currentBleNum = 0
    lateinit var exhibitBean: ExhibitBean
    /**
     * True shows exhibit markers and false shows service markers; beacon handling runs only while
     * true.
     */
    private var isExhibit = true
    private val mapAdapter: MapAdapter by lazy {
        MapAdapter()
    }
    var mapBeans = mutableListOf<MapBean>()
    var roads = mutableListOf<RoadBean>()
    var exhibits = mutableListOf<ExhibitBean>()
    /**
     * Every small marker currently on the tile view, kept so it can be removed before markers are
     * rebuilt.
     */
    var marks = mutableListOf<View>()
    /**
     * Zoom band 1 to 3; addMark shows an exhibit only if its level is at or below this value.
     */
    var currentScale = 1
    var tileView: TileView? = null
    var imgBigView: View? = null
    /**
     * True only between onResume and onPause, so beacons do not open popups or dialogs while
     * hidden.
     */
    var isShow = true
    /**
     * Gates the floor-change search in onNumChange; a new floor selection sets it back to true.
     */
    var isChange = true
    private var mPlaybackStatus: PlaybackStatus? = null
    lateinit var rvBig: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBack.visibility = View.INVISIBLE
        // One popup view is inflated once and reused for every exhibit, so it must be removed from
        // the map before it is added again.
        imgBigView = layoutInflater.inflate(R.layout.item_map_poi_big, null)
        imgBigMark = imgBigView!!.findViewById(R.id.imgBig)
        rvBig = imgBigView!!.findViewById(R.id.recyclerView)
        imgBigBack = imgBigView!!.findViewById(R.id.tvClose)
        HttpManager.initRetrofit()
        initPlaybackStatus()
        // Starts the chain getMapInfo, then initTileView for the first floor, then getRoad.
        getMapInfo()
        viewService.visibility = View.INVISIBLE
        viewMapGuide.visibility = View.VISIBLE
        bottom.visibility = View.GONE
        rvBottom.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvBottom.adapter = mapAdapter
        // The adapter reports a position through this callback, which is passed back to it as the
        // selected row.
        exhibitAdapter = ExhibitAdapter(R.layout.item_exhibit_list, CallBack<Int> {
            exhibitAdapter.setPosition(it[0])
        })
        rvBig.adapter = exhibitAdapter
        ivPlay.setImageResource(R.mipmap.ic_guide_play)
        tvChangeRoad.setOnClickListener {
            conRoad.visibility = View.VISIBLE
        }
        mapClose.setOnClickListener {
            conRoad.visibility = View.GONE
        }
        conRoad.setOnClickListener {
            conRoad.visibility = View.GONE
        }
        // Audio is stopped and cleared before opening the full-screen map with the current floor
        // index and mode.
        tvScreen.setOnClickListener {
            HDExoPlayer.pause()
            HDExoPlayer.setCurrentTrackId(-1)
            MapLanActivity.openActivity(requireActivity(), currentPosition, isExhibit)
        }
        // Switches back to exhibit markers; does nothing before floors load or if already in
        // exhibit mode.
        tvMapGuide.setOnClickListener {
            if (mapBeans.size > 0 && !isExhibit) {
                isExhibit = true
                removeMark()
                viewService.visibility = View.INVISIBLE
                viewMapGuide.visibility = View.VISIBLE
            }
        }
        // Switches to service markers and also drops the exhibit popup and the player bar.
        tvService.setOnClickListener {
            if (mapBeans.size > 0 && isExhibit) {
                isExhibit = false
                removeMark()
                removeBigMark()
                viewService.visibility = View.VISIBLE
                viewMapGuide.visibility = View.INVISIBLE
                bottom.visibility = View.GONE
            }
        }
        imgPlayClose.setOnClickListener {
            bottom.visibility = View.GONE
            ivPlay.setImageResource(R.mipmap.ic_guide_play)
            seekBar.progress = 0
            tvCurrentTime.text = "00:00"
            destroyPlay()
        }
        layoutOneTMore.setOnClickListener {
            layoutOneTMore.visibility = View.GONE
            destroyPlay()
        }
        imgOneTMoreClose.setOnClickListener {
            layoutOneTMore.visibility = View.GONE
            destroyPlay()
        }
        tvGuideList.setOnClickListener {
            HDExoPlayer.pause()
            HDExoPlayer.setCurrentTrackId(-1)
            bottom.visibility = View.GONE
            ivPlay.setImageResource(R.mipmap.ic_guide_play)
            seekBar.progress = 0
            tvCurrentTime.text = "00:00"
            requireActivity().startActivity<ExhibitionListActivity>()
        }
        btnDetails.setOnClickListener {
            HDExoPlayer.pause()
            HDExoPlayer.setCurrentTrackId(-1)
            bottom.visibility = View.GONE
            PlayDetailsActivity.openActivity(requireContext(), exhibitBean.id)
        }
        // Track id -1 means nothing is loaded, so the first tap loads exhibitBean paused; later
        // taps toggle play and pause.
        btnPlay.setOnClickListener {
            if (HDExoPlayer.getCurrentTrackId() == -1) {
                playExhibit(exhibitBean)
            } else {
                if (HDExoPlayer.isPlaying()) {
                    HDExoPlayer.pause()
                    btnPlay.text = "收听讲解"
                    ivPlay.setImageResource(R.mipmap.ic_guide_play)
                } else {
                    HDExoPlayer.play()
                    btnPlay.text = "暂停播放"
                    ivPlay.setImageResource(R.mipmap.ic_guide_pause)
                }
            }
        }

        // Selecting a different floor resets the beacon number and zoom band, then rebuilds the
        // tile view from scratch.
        mapAdapter.setOnItemClickListener { _, _, position ->
            if (currentPosition != position) {
                currentPosition = position
                mapAdapter.setPosition(currentPosition)
                isChange = true
                conRoad.visibility = View.GONE
                currentBleNum = 0
                currentScale = 1
                destroyTile()
                initTileView(mapBeans[currentPosition])
                HDExoPlayer.pause()
            }
        }
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener())
        bleManager = BleManager(
            requireActivity(),
            5 * 1000,
            1 * 1000,
            false, MyDefaultConfigFactory(false),
            MyDefaultCalculateFactory(false)
        )
        // Registration makes beacon changes arrive in onNumChange; onDestroyView undoes it.
        BleObserver.registerBleChangeListener(this)
    }

    /**
     * 获取地图信息
     */
    private fun getMapInfo() {
        // Errors are ignored, so the map stays empty if the floor request fails.
        HttpManager.getMapBean(HttpSubscriber(object : OnResultCallBack<List<MapBean>>() {
            override fun onError(code: Int, errorMsg: String) {

            }

            override fun onSuccess(t: List<MapBean>) {
                mapBeans.clear()
                // On an empty list nothing is drawn and roads are never fetched.
                if (t.isNotEmpty()) {
                    mapAdapter.addData(t)
                    mapBeans.addAll(t)
                    // Roads are still empty here, so the road loop inside initTileView draws
                    // nothing on this first build.
                    initTileView(t[0])
                    getRoad()
                }
            }
        }, lifecycle))
    }

    private fun getRoad() {
        HttpManager.getRoad(HttpSubscriber(object : OnResultCallBack<List<RoadBean>>() {
            override fun onSuccess(t: List<RoadBean>) {
                roads.clear()
                if (t.isNotEmpty()) {
                    // Only the first returned road is drawn here, whatever floor it belongs to;
                    // later floor builds pick roads by floor_id.
                    addRoad(t[0].road_path)
                    roads.addAll(t)
                }
            }

            override fun onError(code: Int, errorMsg: String) {
            }
        }, lifecycle))
    }

    /**
     * Builds a new TileView for one floor: copies its exhibits, sets tile levels, adds the base
     * image, markers and roads, and installs the zoom listener. Callers must call destroyTile
     * first when replacing a floor.
     */
    fun initTileView(mapBean: MapBean) {
        exhibits.clear()
        exhibits.addAll(mapBean.exhibit_list)
        tileView = TileView(activity)
        tileView?.let {
            it.setSize(mapBean.width, mapBean.height)
            it.isSaveEnabled = true
            // Scale runs from 0 up to 2; with FIT as the minimum mode, a scale of 0 shows the
            // whole floor.
            it.setScaleLimits(0f, 2f)
            // Four detail levels at 1, 0.5, 0.25 and 0.125 scale; TileView fills the two %d slots
            // with tile column and row.
            it.addDetailLevel(1f, mapBean.png_map_path + "/" + mapBean.id + "/" + 1 + "_" + 1000 + "_%d" + "_" + "%d.png")
            it.addDetailLevel(.5f, mapBean.png_map_path + "/" + mapBean.id + "/" + 1 + "_" + 500 + "_%d" + "_" + "%d.png")
            it.addDetailLevel(.25f, mapBean.png_map_path + "/" + mapBean.id + "/" + 1 + "_" + 250 + "_%d" + "_" + "%d.png")
            it.addDetailLevel(.125f, mapBean.png_map_path + "/" + mapBean.id + "/" + 1 + "_" + 125 + "_%d" + "_" + "%d.png")
            it.bitmapProvider = HttpBitmapProviderWithPicasso()
            it.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT)
            it.scale = 0f
            // A single whole-floor image is added at index 0 so it sits beneath the tiles.
            val imgView = ImageView(activity)
            Glide.with(this)
                .load(mapBean.png_map_path + "/" + mapBean.id + "/img.png")
                .into(imgView)
            try {
                it.addView(imgView, 0)
                frameContent.addView(it)
                addMark()
                // Draws every road whose floor_id matches the current floor, as drawRoads does.
                for (road in roads) {
                    if (road.floor_id == mapBeans[currentPosition].floor_id) {
                        addRoad(road.road_path)
                    }
                }
            } catch (e: Exception) {
            }
            it.addZoomPanListener(object : ZoomPanLayout.ZoomPanListener {
                override fun onZoomBegin(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination) {

                }

                override fun onZoomUpdate(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination) {

                }

                override fun onZoomEnd(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination) {
                    // Maps the final scale to a zoom band: below 0.7 gives 1, below 1.3 gives 2,
                    // otherwise 3. For example 0.5 gives 1, 1.0 gives 2 and 1.5 gives 3. Markers
                    // are rebuilt only when the band changes.
                    if (scale < 0.7) {
                        if (currentScale != 1) {
                            destroyMark()
                            currentScale = 1
                            addMark()
                        }
                    } else if (scale < 1.3) {
                        if (currentScale != 2) {
                            destroyMark()
                            currentScale = 2
                            addMark()
                        }
                    } else if (scale > 1.2) {
                        if (currentScale != 3) {
                            destroyMark()
                            currentScale = 3
                            addMark()
                        }
                    }

                }

                override fun onPanBegin(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination) {

                }

                override fun onPanUpdate(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination) {
                }

                override fun onPanEnd(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination) {

                }
            })
        }

    }

    /**
     * Adds markers for the current floor: exhibits filtered by zoom band in exhibit mode, or every
     * service otherwise. Each view is tracked in marks.
     */
    private fun addMark() {
        if (isExhibit) {
            for (exhibit in mapBeans[currentPosition].exhibit_list) {
                // For example, at band 2 exhibits of level 1 and 2 appear and level 3 ones stay
                // hidden.
                if (exhibit.level <= currentScale) {
                    val mView = layoutInflater.inflate(R.layout.item_guide_normal_poi, null)
                    val mImg = mView.findViewById<ImageView>(R.id.imgIcon)
                    val tvTitle = mView.findViewById<TextView>(R.id.tvTitle)
                    tvTitle.text = exhibit.exhibit_name
                    Glide.with(this)
                        .load(exhibit.exhibit_img.bubble_img)
                        .apply(RequestOptions().override(84, 96))
                        .into(mImg)
                    // Anchors of -0.5 centre the marker on the exhibit's x and y.
                    tileView?.addMarker(mView, exhibit.x, exhibit.y, -0.5f, -0.5f)
                    mImg.setOnClickListener {
                        addBigMark(exhibit)
                    }
                    marks.add(mView)
                }
            }
        } else {
            // Service markers ignore the zoom band and have no click handler.
            for (service in mapBeans[currentPosition].service_list) {
                val mView = layoutInflater.inflate(R.layout.item_guide_normal_poi, null)
                val mImg = mView.findViewById<ImageView>(R.id.imgIcon)
                val tvTitle = mView.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = service.service_name
                Glide.with(this)
                    .load(service.img)
                    .apply(RequestOptions().override(84, 96))
                    .into(mImg)
                tileView?.addMarker(mView, service.x, service.y, -0.5f, -0.5f)
                marks.add(mView)
            }
        }
    }

    /**
     * Clears all markers and the popup before a zoom-band change.
     */
    private fun destroyMark() {
        for (mark in marks) {
            tileView?.removeMarker(mark)
        }
        removeBigMark()
        marks.clear()
    }

    /**
     * Rebuilds markers for the current mode without touching the popup.
     */
    private fun removeMark() {
        for (mark in marks) {
            tileView?.removeMarker(mark)
        }
        marks.clear()
        addMark()
    }

    /**
     * Shows the popup marker for an exhibit and fills its list with every exhibit at that spot.
     */
    private fun addBigMark(exhibitBean: ExhibitBean) {
        // Switching to a different exhibit while audio plays stops it and clears the track.
        if (currentExhibitBean != null) {
            if (currentExhibitBean!!.id != exhibitBean.id) {
                if (HDExoPlayer.isPlaying()) {
                    HDExoPlayer.pause()
                    HDExoPlayer.setCurrentTrackId(-1)
                }
            }
        }
        currentExhibitBean = exhibitBean
        if (imgBigView != null) {
            removeBigMark()
        }

        // With autonum 0 the list holds entries of this same id; otherwise it holds every exhibit
        // on this floor that shares the beacon number.
        if (exhibitBean.autonum == 0) {
            Glide.with(this)
                .load(exhibitBean.exhibit_img.bubble_img)
                .apply(RequestOptions().override(112, 128))
                .into(imgBigMark)
            val exhibits = mutableListOf<ExhibitBean>()
            for (exhibit in this.exhibits) {
                if (exhibit.id == exhibitBean.id) {
                    exhibits.add(exhibit)
                }
            }
            showMore(exhibits)

        } else {
            val exhibits = mutableListOf<ExhibitBean>()
            for (exhibit in this.exhibits) {
                if (exhibit.autonum == exhibitBean.autonum) {
                    exhibits.add(exhibit)
                }
            }
            Glide.with(this)
                .load(exhibitBean.exhibit_img.bubble_img)
                .apply(RequestOptions().override(112, 128))
                .into(imgBigMark)
            showMore(exhibits)
        }
        // A vertical anchor of -0.84 lifts the popup so most of it sits above the exhibit point.
        tileView?.addMarker(imgBigView, exhibitBean.x, exhibitBean.y, -0.5f, -0.84f)
        imgBigBack.setOnClickListener {
            if (HDExoPlayer.isPlaying()) {
                HDExoPlayer.pause()
                HDExoPlayer.setCurrentTrackId(-1)
            }
            removeBigMark()
        }
    }

    /**
     * Turns each exhibit into a list row with its name, image, id and audio, length and text for
     * one_language.
     */
    private fun showMore(datas: List<ExhibitBean>) {
        val exhibits = mutableListOf<ExhibitLBean>()
        for (data in datas) {
            exhibits.add(
                ExhibitLBean(
                    data.exhibit_name, data.exhibit_img.exhibit_list,
                    data.id,
                    data.one_language.audio,
                    data.one_language.timelong,
                    data.one_language.content
                )
            )
        }
        exhibitAdapter.setNewInstance(exhibits)
    }

    /**
     * Removing by view works whether or not the popup is currently on the map.
     */
    fun removeBigMark() {
        tileView?.removeMarker(imgBigView)
    }


    /**
     * Draws the road image of each road on the current floor. When several match, the last one
     * stays in imgRoadMap.
     */
    fun drawRoads() {
        for (road in roads) {
            if (road.floor_id == mapBeans[currentPosition].floor_id) {
                addRoad(road.road_path)
            }
        }
    }

    /**
     * Each call loads into the same imgRoadMap, replacing the previous road image.
     */
    private fun addRoad(url: String) {
        Glide.with(this)
            .load(url)
            .into(imgRoadMap)
    }

    private fun showBottom(exhibitBean: ExhibitBean) {
        bottom.visibility = View.VISIBLE
        Glide.with(this)
            .load(exhibitBean.exhibit_img.exhibit_list)
            .into(imgIconShowBottom)
        tvCollect.text = exhibitBean.collect_count.toString()
        // Bar text and progress reset only when another exhibit is shown; the current track keeps
        // its progress.
        if (exhibitBean.id != HDExoPlayer.getCurrentTrackId()) {
            tvExhibitTitle.text = exhibitBean.exhibit_name
            tvCurrentTime.text = "00:00"
            tvTotalTime.text = ControllerUtil.stringForTime(exhibitBean.one_language.timelong)
            seekBar.progress = 0
            btnPlay.text = "收听讲解"
            ivPlay.setImageResource(R.mipmap.ic_guide_play)
            playExhibit(exhibitBean)
        }
    }

    /**
     * 加载展品语音（暂停状态）
     */
    private fun playExhibit(exhibit: ExhibitBean) {
        // Stores the exhibit so btnPlay and btnDetails act on it later.
        exhibitBean = exhibit
        // The exhibit id becomes the track id, which showBottom and btnPlay compare against.
        HDExoPlayer.prepare(
            MusicTrack(
                exhibitBean.id,
                exhibitBean.exhibit_name,
                exhibitBean.one_language.audio,
                -1,
                true
            ), false
        )
        // Pausing right after prepare leaves the track loaded but silent until the user presses
        // play.
        HDExoPlayer.pause()
    }

    /**
     * Setting the track id to -1 marks nothing loaded, so the next play tap reloads the exhibit.
     */
    fun destroyPlay() {
        HDExoPlayer.pause()
        HDExoPlayer.setCurrentTrackId(-1)
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    /**
     * Audio pauses whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        isShow = false
        HDExoPlayer.pause()
    }


    /**
     * Shows the floor-change dialog only while resumed, dismissing any visible one first so only
     * one is open.
     */
    private fun changeFloor(mapBean: MapBean, position: Int) {
        if (isShow) {
            if (dialog?.isVisible == true) {
                dialog?.dismiss()
            }
            dialog = NiceDialog.init()
                .setLayoutId(R.layout.dialog_change_floor)
                .setConvertListener(ChangeFloorConvertListener(mapBean, this, position))
                .setOutCancel(true)
                .setMargin(30)
                .show(requireActivity().supportFragmentManager)
        }
    }

    /**
     * Takes the floor's markers, popup and tiles off the map, destroys the TileView and detaches
     * it from frameContent.
     */
    fun destroyTile() {
        tileView?.run {
            for (view in marks) tileView!!.removeMarker(view)
            if (imgBigView != null) removeMarker(imgBigView)
            removeAllViews()
            destroy()
        }
        frameContent.removeView(tileView)
        tileView = null
    }

    /**
     * 播放内容更新广播
     */
    inner class PlaybackStatus : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts can arrive after the view is gone; returning here skips touching
            // destroyed widgets.
            if (view == null) return
            when (intent.action) {
                MusicService.POSITION_CHANGED -> {
                    val current = intent.extras!!.getLong("position")
                    val duration = intent.extras!!.getLong("duration")
                    // Player times are in milliseconds and the seek bar in seconds; a 95000 ms
                    // duration gives a max of 95.
                    seekBar.max = (duration / 1000).toInt()
                    seekBar.progress = (current / 1000).toInt()
                    tvTotalTime.text = ControllerUtil.stringForTimeLong(duration)
                    tvCurrentTime.text = ControllerUtil.stringForTimeLong(current)
                    if (exhibitAdapter.data.isNotEmpty()) {
                        exhibitAdapter.setMax((duration / 1000).toInt())
                        exhibitAdapter.setCurrent((current / 1000).toInt())
                    }
                }
                // On completion the track is cleared so the next play tap reloads from the start.
                MusicService.STATE_COMPLETED -> {
                    HDExoPlayer.pause()
                    HDExoPlayer.setCurrentTrackId(-1)
                    seekBar.progress = 0
                    tvCurrentTime.text = "00:00"
                    ivPlay.setImageResource(R.mipmap.ic_guide_play)
                    btnPlay.text = "收听讲解"
                    exhibitAdapter.completed()
                }
                MusicService.STATE_ERROR //this is error message
                -> requireActivity().toast("播放失败")
                MusicService.PAUSE_ACTION -> {
                    ivPlay.setImageResource(R.mipmap.ic_guide_play)
                    btnPlay.text = "收听讲解"
                }
                MusicService.PLAY_ACTION -> {
                    ivPlay.setImageResource(R.mipmap.ic_guide_pause)
                    btnPlay.text = "暂停播放"
                }
            }
        }
    }

    /**
     * 初始化获取播放内容
     */
    private fun initPlaybackStatus() {
        val status = IntentFilter()
        status.addAction(MusicService.POSITION_CHANGED)
        status.addAction(MusicService.STATE_BUFFERING)
        status.addAction(MusicService.STATE_ERROR)
        status.addAction(MusicService.STATE_COMPLETED)
        status.addAction(MusicService.PLAY_ACTION)
        status.addAction(MusicService.PAUSE_ACTION)
        // The receiver is registered on the activity, so onDestroyView must unregister it.
        mPlaybackStatus = PlaybackStatus()
        requireActivity().registerReceiver(mPlaybackStatus, status)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the registrations made in onViewCreated, and it stops audio so nothing keeps
        // playing for a view that is gone. The next view starts on the first floor, fully zoomed out.
        requireActivity().unregisterReceiver(mPlaybackStatus)
        BleObserver.unregisterBleChangeListener(this)
        HDExoPlayer.pause()
        HDExoPlayer.setCurrentTrackId(-1)
        currentPosition = 0
        mapAdapter.currentPosition = 0
        currentScale = 1
        currentBleNum = 0
        // mapAdapter is lazy and outlives the view, so clearing it keeps the next getMapInfo from
        // appending floors twice.
        mapAdapter.data.clear()
        mapBeans.clear()
        mapAdapter.notifyDataSetChanged()
        exhibitAdapter.data.clear()
        exhibitAdapter.notifyDataSetChanged()
        tileView?.run {
            removeAllViews()
            destroy()
        }
        tileView = null
        frameContent.removeAllViews()
    }

    /**
     * Handles a new nearest beacon number while visible in exhibit mode.
     */
    override fun onNumChange(num: Int, rssi: Int, dis: Double) {
        if (isShow && isExhibit) {
            // Zero and a repeat of the last number are ignored.
            if (num != 0 && currentBleNum != num) {
                currentBleNum = num
                var isFlag = false
                // Every match on this floor calls addBigMark, so the last match ends up shown.
                for (exhibit in exhibits) {
                    if (exhibit.autonum == currentBleNum) {
                        addBigMark(exhibit)
                        isFlag = true
                    }
                }
                // With no match on this floor, every floor is searched and each match opens the
                // floor dialog for that floor's index, so for example beacon 7 found on floor 2
                // offers floor 2.
                if (!isFlag && isChange) {
                    for (j in 0 until mapBeans.size) {
                        for (exhibit in mapBeans[j].exhibit_list) {
                            if (exhibit.autonum == currentBleNum) {
                                changeFloor(mapBeans[j], j)
                                HDExoPlayer.pause()
                                conRoad.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onBeaconsChange(beacons: MutableList<PriviLin>) {


    }

    companion object {
        /**
         * Stores both strings in the arguments bundle, which onCreate reads back into param1 and
         * param2.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            GuideFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

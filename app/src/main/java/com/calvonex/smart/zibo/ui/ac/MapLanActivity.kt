/*
 * Shows one floor map, picked by index from a list fetched over HTTP, as a zoomable tiled image
 * with exhibit or service markers laid over it. onCreate reads the index and mode from the intent,
 * prepares the reusable big bubble and its list adapter, then requests the maps; the success
 * callback builds the TileView and the first markers. Zoom changes and beacon number changes
 * rebuild markers or move the big bubble, and addBigMark shares currentExhibitBean with addMark so
 * the selection survives a rebuild. Audio progress reaches the bubble's list through a broadcast
 * receiver, and onDestroy undoes each registration made in onCreate.
 */
package com.calvonex.smart.zibo.ui.ac

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.frame.hdplayer.MusicService
import com.calvonex.frame.tileview.bitmaploader.HttpBitmapProviderWithPicasso
import com.calvonex.library.ble.observer.BleObserver
import com.calvonex.library.ble.observer.OnBleChangeListener
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.ExhibitAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.ExhibitBean
import com.calvonex.smart.zibo.bean.ExhibitLBean
import com.calvonex.smart.zibo.bean.MapBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.qozix.tileview.TileView
import com.qozix.tileview.widgets.ZoomPanLayout
import com.privilin.sdk.locate.PriviLin
import org.jetbrains.anko.info
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals

class MapLanActivity : BaseActivity(),OnBleChangeListener {
    /**
     * Index into the fetched map list, read from the CURRENT_POSITION extra; getMapInfo and
     * addMark index with it directly, so it must be below the list size.
     */
    private var currentPosition = 0
    //地图信息
    var mapBeans = mutableListOf<MapBean>()
    //当前展览数据
    var exhibits = mutableListOf<ExhibitBean>()
    //marks
    var marks = mutableListOf<View>()
    //当前比例 1 2 3 三种
    var currentScale = 1
    //是展览还是服务
    private var isExhibit = true
    //当前大气泡 -- data
    var currentExhibitBean:ExhibitBean? = null
    //播放广播
    private var mPlaybackStatus:PlaybackStatus? = null
    //当前楼层
    var currentBleNum = 0
    //放大气泡
    var imgBigView:View? = null
    lateinit var imgBigMark:ImageView
    lateinit var rvBig:RecyclerView
    lateinit var imgBigBack:TextView
    //第一次
    var isChange = true
    /**
     * Stays null until the map data arrives and is set back to null in onDestroy, which is why
     * later calls go through ?.
     */
    private var tileView:TileView? = null
    companion object {
        val CURRENT_POSITION = "CURRENT_POSITION" //当前标签
        val CURRENT_EXHIBIT = "CURRENT_EXHIBIT" //当前标签
        /**
         * Starts this screen with the map index and the exhibit/service mode as extras, which
         * onCreate reads back with defaults 0 and true.
         */
        fun openActivity(context: Context,position:Int,isExhibit:Boolean){
            AnkoInternals.internalStartActivity(context, MapLanActivity::class.java, arrayOf(
                    CURRENT_POSITION to position,CURRENT_EXHIBIT to isExhibit
            ))
        }
    }
    private lateinit var exhibitAdapter: ExhibitAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actiivity_maplan)
        // The bubble's child views must be looked up before the adapter is attached to rvBig and
        // before any marker callback can run addBigMark.
        imgBigView = layoutInflater.inflate(R.layout.item_map_poi_big,null)
        imgBigMark = imgBigView!!.findViewById(R.id.imgBig)
        rvBig = imgBigView!!.findViewById(R.id.recyclerView)
        imgBigBack =  imgBigView!!.findViewById(R.id.tvClose)
        currentPosition = intent.getIntExtra(CURRENT_POSITION,0)
        isExhibit = intent.getBooleanExtra(CURRENT_EXHIBIT,true)
        // The callback hands the first element of its argument to setPosition on this same
        // adapter; the lambda only runs later, once exhibitAdapter is assigned.
        exhibitAdapter = ExhibitAdapter(R.layout.item_exhibit_list) {
            exhibitAdapter.setPosition(it[0])
        }
        rvBig.adapter = exhibitAdapter
        // Asynchronous: the map and its markers are built only when the request succeeds.
        getMapInfo()
        initPlaybackStatus()
        BleObserver.registerBleChangeListener(this)
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener {
            finish()
        }
    }

    /**
     * Beacon lists are not used here; only number changes through onNumChange move the bubble.
     */
    override fun onBeaconsChange(beacons: List<PriviLin>) {

    }

    /**
     * On success the old list is replaced; an empty result builds no map, and errors are dropped,
     * leaving the screen without a map.
     */
    private fun getMapInfo(){
        val subscriber = object : OnResultCallBack<List<MapBean>>(){
            override fun onSuccess(t: List<MapBean>) {
                mapBeans.clear()
                if (t.isNotEmpty()){
                    mapBeans.addAll(t)
                    initTileView(t[currentPosition])
                    info("===============${t[currentPosition].map_name}")
                }
            }
            override fun onError(code: Int, errorMsg: String) {
            }
        }
        HttpManager.getMapBean(HttpSubscriber(subscriber,lifecycle))
    }

    private fun initTileView(mapBean: MapBean){
        // The title is read from mapBeans at currentPosition, which is the same entry getMapInfo
        // passes in as mapBean.
        findViewById<TextView>(R.id.tvTitle).text = mapBeans[currentPosition].map_name
        exhibits.clear()
        exhibits.addAll(mapBean.exhibit_list)
        tileView = TileView(this)
        tileView!!.setSize(mapBean.width, mapBean.height)
        tileView!!.setSaveEnabled(true)
        tileView!!.setScaleLimits(0F, 2F)
        // add detail levels, including downsampled images
        tileView!!.addDetailLevel(1F, "${mapBean.png_map_path}/${mapBean.id}/1_1000_%d_%d.png")
        tileView!!.addDetailLevel(0.5F, "${mapBean.png_map_path}/${mapBean.id}/1_500_%d_%d.png")
        tileView!!.addDetailLevel(0.25F, "${mapBean.png_map_path}/${mapBean.id}/1_250_%d_%d.png")
        tileView!!.addDetailLevel(0.125f, "${mapBean.png_map_path}/${mapBean.id}/1_125_%d_%d.png")
        tileView!!.setBitmapProvider(HttpBitmapProviderWithPicasso())
        // With FIT as the minimum scale mode, the setScale(0F) below is raised to the scale at
        // which the whole map fits the view.
        tileView!!.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT)
        tileView!!.setScale(0F)
        // Whole-map image added at child index 0, so it lies under the tiles and shows while they
        // load.
        val overview = ImageView(this)
        Glide.with(this).load("${mapBean.png_map_path}/${mapBean.id}/img.png").into(overview)
        // If adding the views throws, the exception is swallowed and no markers are added.
        try {
            tileView!!.addView(overview,0)
            findViewById<FrameLayout>(R.id.fragment).addView(tileView)
            addMark()
        }catch (e:Exception){

        }
        tileView!!.addZoomPanListener(object :ZoomPanLayout.ZoomPanListener{
            override fun onPanBegin(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination?) {

            }
            override fun onPanUpdate(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination?) {

            }
            override fun onPanEnd(x: Int, y: Int, origin: ZoomPanLayout.ZoomPanListener.Origination?) {

            }
            override fun onZoomBegin(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination?) {

            }
            override fun onZoomUpdate(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination?) {

            }
            // Maps the final scale to a marker tier: below 0.7 is 1, below 1.3 is 2, anything else
            // is 3. For example 1.0 gives 2 and 1.5 gives 3. Markers are rebuilt only when the
            // tier changes.
            override fun onZoomEnd(scale: Float, origin: ZoomPanLayout.ZoomPanListener.Origination?) {
                if(scale < 0.7){
                    if (currentScale != 1){
                        destroyMark()
                        currentScale = 1
                        addMark()
                    }
                }else if (scale < 1.3){
                    if (currentScale != 2){
                        destroyMark()
                        currentScale = 2
                        addMark()
                    }
                }else if (scale > 1.2){
                    if (currentScale != 3){
                        destroyMark()
                        currentScale = 3
                        addMark()
                    }
                }
            }
        })
    }

    //增加mark
    private fun addMark(){
        // Exhibits are filtered by level and get a tap handler; services are all shown, with no
        // level filter and no tap handler. Anchor -0.5,-0.5 centres a marker on its point.
        if (isExhibit){
            for (itemBean in mapBeans[currentPosition].exhibit_list){
                if (itemBean.level <= currentScale){
                    val view = layoutInflater.inflate(R.layout.item_guide_normal_poi,null)
                    val imgIcon = view.findViewById<ImageView>(R.id.imgIcon)
                    val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                    tvTitle.text = itemBean.exhibit_name
                    Glide.with(this).load(itemBean.exhibit_img.bubble_img).apply(
                        RequestOptions().override(84,96)).into(imgIcon)
                    tileView?.addMarker(view,itemBean.x,itemBean.y,-0.5f,- 0.5f)
                    // destroyMark also removes the big bubble, so after a rebuild the selected
                    // exhibit's bubble is put back here, its list and playback left as they are.
                    if (currentExhibitBean != null && currentExhibitBean!!.id == itemBean.id){
                        // Anchor -0.84 in y places most of the big bubble above the point.
                        tileView?.addMarker(imgBigView,itemBean.x,itemBean.y,-0.5f,- 0.84f)
                    }
                    imgIcon.setOnClickListener {
                        addBigMark(itemBean)
                    }
                    // Each added view is kept so destroyMark can remove exactly these markers.
                    marks.add(view)
                }
            }
        }else{
            for (itemBean in mapBeans[currentPosition].service_list){
                val view = layoutInflater.inflate(R.layout.item_guide_normal_poi,null)
                val imgIcon = view.findViewById<ImageView>(R.id.imgIcon)
                val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = itemBean.service_name
                Glide.with(this).load(itemBean.img).apply(
                    RequestOptions().override(84,96)).into(imgIcon)
                tileView?.addMarker(view,itemBean.x,itemBean.y,-0.5f,- 0.5f)
                marks.add(view)
            }
        }
    }

    //销毁mark
    private fun destroyMark(){
        // Also drops the big bubble; addMark puts it back if currentExhibitBean is still within
        // the shown tier.
        marks.forEach {
            tileView?.removeMarker(it)
        }
        //移除大气泡
        removeBigMark()
        marks.clear()
    }

    private fun removeBigMark(){
        tileView?.removeMarker(imgBigView)
    }

    //楼层发生变化
    override fun onNumChange(num: Int, rssi: Int, dis: Double) {
        // Beacon numbers only matter in exhibit mode; 0 is ignored. Every exhibit whose autonum
        // matches gets addBigMark in list order, so with several matches the last one holds the
        // bubble and the selection.
        if (!isExhibit) {
            return
        }
        if ((num != 0) && currentBleNum != num) {
            currentBleNum = num
            exhibits.forEach {
                if (it.autonum == currentBleNum){
                    //移入
                    addBigMark(it)
                }
            }
        }
    }

    /**
     * Switching to a different exhibit pauses any playing audio and clears the track id with -1.
     * Selecting the same exhibit again keeps the player as it is here, though showMore still
     * pauses it.
     */
    private fun addBigMark(exhibitBean: ExhibitBean){
        //如果是当前的id包 则不变 如果不是则移除
        if (currentExhibitBean != null && currentExhibitBean!!.id != exhibitBean.id){
            if (HDExoPlayer.isPlaying()){
                HDExoPlayer.pause()
                HDExoPlayer.setCurrentTrackId(-1)
            }
        }
        //将此id 放到当前ID
        this.currentExhibitBean = exhibitBean

        if (imgBigView != null){
            removeBigMark()
        }
        //查询数据
        val exhibitList:List<ExhibitBean>
        //如果楼层为0
        if (exhibitBean.autonum == 0){
            Glide.with(this).load(exhibitBean.exhibit_img.bubble_img).apply(
                    RequestOptions().override(112,128)).into(imgBigMark)
            exhibitList = exhibits.filter {
                it.id == exhibitBean.id
            }
            showMore(exhibitList)
        }else{
            exhibitList = exhibits.filter {
                it.autonum == exhibitBean.autonum
            }
            Glide.with(this).load(exhibitBean.exhibit_img.bubble_img).apply(
                    RequestOptions().override(112,128)).into(imgBigMark)
            showMore(exhibitList)
        }

        tileView?.addMarker(imgBigView,exhibitBean.x,exhibitBean.y,-0.5f,- 0.84f)
        // Closing hides the bubble and stops audio but keeps currentExhibitBean, so a later marker
        // rebuild shows the bubble again.
        imgBigBack.setOnClickListener {
            if (HDExoPlayer.isPlaying()){
                HDExoPlayer.pause()
                HDExoPlayer.setCurrentTrackId(-1)
            }
            removeBigMark()
        }
    }

    /**
     * Builds one list row per exhibit from its name, list image, id and the audio, duration and
     * text of one_language, replaces the adapter data and pauses playback.
     */
    private fun showMore(datas:List<ExhibitBean>){
        val lis = mutableListOf<ExhibitLBean>()
        datas.forEach {
            lis.add(
                ExhibitLBean(it.exhibit_name,it.exhibit_img.exhibit_list,it.id
                    ,it.one_language.audio,it.one_language.timelong,it.one_language.content)
            )
        }
        lis.forEach {
            info("===========${it.exhibit_name}")
        }
        exhibitAdapter.setNewData(lis)
        HDExoPlayer.pause()
    }

    /**
     * Six actions are registered but only position, error and completion are handled; buffering,
     * play and pause fall through the when.
     */
    private fun initPlaybackStatus() {
        val filter = IntentFilter().apply {
            addAction(MusicService.POSITION_CHANGED)
            addAction(MusicService.STATE_BUFFERING)
            addAction(MusicService.STATE_ERROR)
            addAction(MusicService.STATE_COMPLETED)
            addAction(MusicService.PLAY_ACTION)
            addAction(MusicService.PAUSE_ACTION)
        }
        mPlaybackStatus = PlaybackStatus()
        registerReceiver(mPlaybackStatus,filter)
    }

    inner class PlaybackStatus : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                MusicService.POSITION_CHANGED -> {
                    // Player values are in milliseconds and are turned into whole seconds for the
                    // adapter; for example, 95500 ms becomes 95. A broadcast without extras throws
                    // here.
                    val position = intent.extras!!.getLong("position")
                    val duration = intent.extras!!.getLong("duration")
                    // Progress is ignored while the bubble's list is empty.
                    if (exhibitAdapter.data.isNotEmpty()){
                        exhibitAdapter.setMax((duration / 1000).toInt())
                        exhibitAdapter.setCurrent((position / 1000).toInt())
                    }
                }
                MusicService.STATE_ERROR -> {
                    toast("播放失败")
                }
                MusicService.STATE_COMPLETED -> {
                    // When a track ends, the player is paused, the track id is cleared with -1 and
                    // the adapter is told to show the finished state.
                    HDExoPlayer.pause()
                    HDExoPlayer.setCurrentTrackId(-1)
                    exhibitAdapter.completed()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These release the receiver and the BLE listener registered in onCreate; audio is then
        // stopped, the list is emptied and the map is destroyed and detached from its container.
        unregisterReceiver(mPlaybackStatus)
        BleObserver.unregisterBleChangeListener(this)
        //关闭音频
        HDExoPlayer.pause()
        HDExoPlayer.setCurrentTrackId(-1)
        mapBeans.clear()
        exhibitAdapter.data.clear()
        exhibitAdapter.notifyDataSetChanged()
        tileView?.removeAllViews()
        tileView?.destroy()
        tileView = null
        findViewById<FrameLayout>(R.id.fragment).removeAllViews()
    }
}

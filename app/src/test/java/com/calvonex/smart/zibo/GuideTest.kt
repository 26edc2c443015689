/*
 * Drives the guide map of MainActivity and the full-screen MapLanActivity under Robolectric. It
 * covers markers per floor, zoom level and service tab, the bubble a marker opens with its audio
 * rows, and the floor switch offered by a beacon on another floor. Markers are read from the
 * TileView's children. The bubble is the child holding imgBig, and its rows are a RecyclerView.
 * The last test feeds advertisements through the shadowed LE scanner's callbacks, so beacon data
 * passes through PriviLinManager's parsing and ranging into the guide.
 */
package com.calvonex.smart.zibo

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calvonex.frame.hdplayer.HDExoPlayer
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitionListActivity
import com.calvonex.smart.zibo.ui.ac.MapLanActivity
import com.calvonex.smart.zibo.ui.fragment.GuideFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qozix.tileview.TileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import com.privilin.sdk.locate.PriviLinManager
import com.calvonex.library.ble.observer.BleObserver

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealTimeAudioTrack::class])
class GuideTest {
    @Before
    fun setUp() {
        // The scanner and the beacon observer are process-wide singletons; each test is a fresh process.
        ReflectionHelpers.setStaticField(PriviLinManager::class.java, "instance", null)
        // Both resets reach private state by field name through reflection; renaming instance or
        // listeners breaks them.
        ReflectionHelpers.getField<MutableList<*>>(BleObserver, "listeners").clear()
        TestServer.point()
        installPcmDecoder()
        bindPlayerService()
    }

    private fun guide(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // guide() returns only after the map shows at least one marker.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.guide
        waitUntil("the map") { markers(activity).isNotEmpty() }
        return activity
    }

    /**
     * Returns null until the map view exists, which lets markers return an empty list while
     * waiting.
     */
    private fun tileView(activity: MainActivity) = activity.findViewById<ViewGroup>(R.id.frameContent)?.getChildAt(0) as? TileView

    /** The titles of the markers on the map, the bubble's rows aside. */
    private fun markers(activity: MainActivity): List<String> = tileView(activity)?.let { markers(it) } ?: emptyList()

    private fun markers(map: ViewGroup): List<String> {
        // Only titles whose grandparent is the map count, which leaves out the bubble's row titles
        // nested deeper. Sorting makes comparisons independent of child order.
        return (0 until map.childCount).map { map.getChildAt(it) }.mapNotNull { it.findViewById<TextView>(R.id.tvTitle)?.takeIf { t -> t.parent.parent == map }?.text?.toString() }.sorted()
    }

    /** Taps the icon of the marker with this title. */
    private fun tap(map: ViewGroup, title: String) = (0 until map.childCount).map { map.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }.findViewById<View>(R.id.imgIcon).performClick()

    private fun bubbleRows(activity: MainActivity): List<String>? {
        val map = tileView(activity) ?: return null
        // The bubble is the first child that contains imgBig; null means no bubble is open.
        val bubble = (0 until map.childCount).map { map.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.imgBig) != null } ?: return null
        val rows = bubble.findViewById<RecyclerView>(R.id.recyclerView)
        // A row without a bound view holder yields the string "null", since toString on a null
        // text gives that.
        return (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text.toString() }
    }

    @Test
    fun theGuideShowsTheFirstFloorsMarkersByZoomLevelAndTheRoute() {
        val activity = guide()
        // At the default scale the first floor shows three markers; scale 1.0 shows five, and 1.5
        // shows seven.
        assertEquals(listOf("青铜爵", "青铜镜", "青铜鼎").sorted(), markers(activity))
        // The route image is awaited before the zoom checks.
        waitUntil("the route image") { activity.findViewById<ImageView>(R.id.imgRoadMap).drawable != null }
        tileView(activity)!!.scale = 1.0f
        assertEquals(listOf("青铜尊", "青铜爵", "青铜编钟", "青铜镜", "青铜鼎").sorted(), markers(activity))
        tileView(activity)!!.scale = 1.5f
        assertEquals(7, markers(activity).size)
    }

    @Test
    fun aMarkerOpensTheBubbleOfItsBeaconWhoseRowsPlayAndPause() {
        val activity = guide()
        val map = tileView(activity)!!
        tap(map, "青铜鼎")
        // The tapped marker's bubble lists two exhibits.
        waitUntil("the bubble") { bubbleRows(activity)?.size == 2 }
        waitUntil("the player") { HDExoPlayer.mService != null }
        // The rows list sits in the bubble, two levels above imgBig.
        val rows = map.findViewById<View>(R.id.imgBig).let { (it.parent.parent as View).findViewById<RecyclerView>(R.id.recyclerView) }
        rows.clickRow(1)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivPlay).performClick()
        // Row 1 plays exhibit 102; tapping its button again pauses it.
        waitUntil("the second exhibit playing") { HDExoPlayer.getCurrentTrackId() == 102 && HDExoPlayer.isPlaying() }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivPlay).performClick()
        waitUntil("the pause") { !HDExoPlayer.isPlaying() }
    }

    @Test
    fun theFullScreenMapOpensTheBubbleOfTheExhibitThatTheGuideWasPlaying() {
        val activity = guide()
        tap(tileView(activity)!!, "青铜鼎")
        // Tapping a marker in the guide also starts its exhibit, 101, playing.
        waitUntil("the guide playing") { HDExoPlayer.getCurrentTrackId() == 101 && HDExoPlayer.isPlaying() }
        activity.findViewById<View>(R.id.tvScreen).performClick()
        // Builds the full-screen map from the Intent that the tvScreen click started.
        val map = Robolectric.buildActivity(MapLanActivity::class.java, nextStarted()).setup().get()
        waitUntil("the full-screen map") { map.findViewById<TextView>(R.id.tvTitle).text == "一层" }
        val tiles = map.findViewById<ViewGroup>(R.id.fragment).getChildAt(0) as TileView
        tap(tiles, "青铜鼎")
        val rows = map.imgBigView!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the bubble playing") { rows.childCount == 2 && HDExoPlayer.getCurrentTrackId() == 101 && HDExoPlayer.isPlaying() }
        // The bubble for the playing exhibit lists it first and keeps playing it.
        assertEquals(listOf("青铜鼎", "青铜爵"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // Zooming in rebuilds the markers; the bubble stays and so does its audio.
        tiles.scale = 1.0f
        runFor(200)
        assertTrue(HDExoPlayer.isPlaying())
        // The same bubble view is still a child of the tiles after zooming.
        assertEquals(tiles, map.imgBigView!!.parent)
    }

    @Test
    fun theFloorListAndTheServiceTabChangeTheMarkers() {
        val activity = guide()
        activity.findViewById<View>(R.id.tvService).performClick()
        // The service tab replaces the exhibit markers with the two service markers.
        assertEquals(listOf("卫生间", "服务台").sorted(), markers(activity))
        activity.findViewById<View>(R.id.tvMapGuide).performClick()
        // Row 1 of the floor list is the second floor, with its four markers.
        activity.findViewById<RecyclerView>(R.id.rvBottom).clickRow(1)
        waitUntil("the second floor") { markers(activity) == listOf("白瓷瓶", "彩陶罐", "青铜戈", "青铜铙").sorted() }
        // A host that detaches and attaches the guide gets a new view, which starts on the first floor.
        val guide = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        activity.supportFragmentManager.beginTransaction().detach(guide).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(guide).commitNow()
        waitUntil("the first floor") { markers(activity) == listOf("青铜爵", "青铜镜", "青铜鼎").sorted() }
    }

    @Test
    fun theFullScreenMapKeepsOneMarkerPerServiceAndTheGuideListOpens() {
        val activity = guide()
        activity.findViewById<View>(R.id.tvService).performClick()
        activity.findViewById<View>(R.id.tvScreen).performClick()
        val fullScreen = nextStarted()!!
        assertEquals(MapLanActivity::class.java.name, fullScreen.component!!.className)
        val map = Robolectric.buildActivity(MapLanActivity::class.java, fullScreen).setup().get()
        waitUntil("the full-screen map") { map.findViewById<TextView>(R.id.tvTitle).text == "一层" }
        val tiles = map.findViewById<ViewGroup>(R.id.fragment).getChildAt(0) as TileView
        // At both scales each service keeps a single marker, with no duplicates after the markers
        // are rebuilt.
        for (scale in listOf(1.0f, 1.5f)) {
            tiles.scale = scale
            assertEquals(listOf("卫生间", "服务台").sorted(), markers(tiles))
        }
        activity.findViewById<View>(R.id.tvGuideList).performClick()
        // The guide list button opens ExhibitionListActivity.
        assertEquals(ExhibitionListActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun beaconsOpenTheirExhibitsAndABeaconOfAnotherFloorOffersToSwitch() {
        val activity = guide()
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // Waits until ranging has registered a scan callback on the shadowed scanner.
        waitUntil("the scan") { scanner.scanCallbacks.isNotEmpty() }
        // The radio hands each advertisement it hears to the running scans.
        fun advertise(result: ScanResult) = scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        // Advertising again on each poll keeps the beacons in the manager's cache, which drops any
        // beacon not heard within its cache time. The wait allows up to 30 seconds.
        waitUntil("the beacon's bubble", 30_000) {
            advertise(beaconScan(major = 1, minor = 9, rssi = -50))
            advertise(beaconScan(major = 3, minor = 9, rssi = -80))
            bubbleRows(activity)?.sorted() == listOf("青铜爵", "青铜鼎")
        }
        waitUntil("the change-floor offer", 30_000) {
            // A beacon on another floor makes the guide show a dialog that offers to switch
            // floors.
            advertise(beaconScan(major = 7, minor = 9, rssi = -40))
            activity.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment && it.view != null }
        }
        val dialog = activity.supportFragmentManager.shownDialog().requireView()
        assertEquals("收到二层展项信息，是否切换到该楼层导览？", dialog.findViewById<TextView>(R.id.tvTip).text)
        // Confirming moves the guide to position 1, the second floor, and sets isChange.
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        val guide = activity.supportFragmentManager.findFragmentById(R.id.container) as GuideFragment
        waitUntil("the second floor") { guide.currentPosition == 1 && markers(activity).contains("青铜戈") }
        assertTrue(guide.isChange)
    }
}

// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout fragment_guide; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.fragment_guide

import androidx.fragment.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.SeekBar
import android.widget.TextView
import android.view.View
import com.calvonex.smart.zibo.R

/**
 * requireView() throws before the fragment's view exists or after it is destroyed, and !! throws
 * on a missing id, whereas the plugin's fragment accessors cache views and give null in both
 * cases.
 */
val Fragment.imgBack: ImageView
    get() = requireView().findViewById(R.id.imgBack)!!

val Fragment.viewService: View
    get() = requireView().findViewById(R.id.viewService)!!

val Fragment.viewMapGuide: View
    get() = requireView().findViewById(R.id.viewMapGuide)!!

val Fragment.bottom: View
    get() = requireView().findViewById(R.id.bottom)!!

val Fragment.rvBottom: RecyclerView
    get() = requireView().findViewById(R.id.rvBottom)!!

val Fragment.ivPlay: ImageView
    get() = requireView().findViewById(R.id.ivPlay)!!

val Fragment.tvChangeRoad: TextView
    get() = requireView().findViewById(R.id.tvChangeRoad)!!

val Fragment.conRoad: View
    get() = requireView().findViewById(R.id.conRoad)!!

val Fragment.mapClose: ImageView
    get() = requireView().findViewById(R.id.mapClose)!!

val Fragment.tvScreen: TextView
    get() = requireView().findViewById(R.id.tvScreen)!!

val Fragment.tvMapGuide: TextView
    get() = requireView().findViewById(R.id.tvMapGuide)!!

val Fragment.tvService: TextView
    get() = requireView().findViewById(R.id.tvService)!!

val Fragment.imgPlayClose: ImageView
    get() = requireView().findViewById(R.id.imgPlayClose)!!

val Fragment.seekBar: SeekBar
    get() = requireView().findViewById(R.id.seekBar)!!

val Fragment.tvCurrentTime: TextView
    get() = requireView().findViewById(R.id.tvCurrentTime)!!

val Fragment.tvTotalTime: TextView
    get() = requireView().findViewById(R.id.tvTotalTime)!!

val Fragment.layoutOneTMore: View
    get() = requireView().findViewById(R.id.layoutOneTMore)!!

val Fragment.imgOneTMoreClose: ImageView
    get() = requireView().findViewById(R.id.imgOneTMoreClose)!!

val Fragment.tvGuideList: TextView
    get() = requireView().findViewById(R.id.tvGuideList)!!

val Fragment.btnDetails: TextView
    get() = requireView().findViewById(R.id.btnDetails)!!

val Fragment.btnPlay: TextView
    get() = requireView().findViewById(R.id.btnPlay)!!

val Fragment.frameContent: FrameLayout
    get() = requireView().findViewById(R.id.frameContent)!!

val Fragment.imgRoadMap: ImageView
    get() = requireView().findViewById(R.id.imgRoadMap)!!

val Fragment.imgIconShowBottom: ImageView
    get() = requireView().findViewById(R.id.imgIconShowBottom)!!

val Fragment.tvCollect: TextView
    get() = requireView().findViewById(R.id.tvCollect)!!

val Fragment.tvExhibitTitle: TextView
    get() = requireView().findViewById(R.id.tvExhibitTitle)!!

// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout activity_exhibit_list; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.activity_exhibit_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.calvonex.smart.zibo.R

val Activity.imgBack: ImageView
    get() = findViewById(R.id.imgBack)!!

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)!!

val Activity.banner: com.youth.banner.Banner<String, com.youth.banner.adapter.BannerImageAdapter<String>>
    get() = findViewById(R.id.banner)!!

val Activity.tvExhibitionName: TextView
    get() = findViewById(R.id.tvExhibitionName)!!

val Activity.tvType: TextView
    get() = findViewById(R.id.tvType)!!

val Activity.tvAddress: TextView
    get() = findViewById(R.id.tvAddress)!!

val Activity.tvTime: TextView
    get() = findViewById(R.id.tvTime)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)!!

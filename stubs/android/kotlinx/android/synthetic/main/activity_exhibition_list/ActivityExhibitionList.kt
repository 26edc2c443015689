// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout activity_exhibition_list; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.activity_exhibition_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import android.view.View
import com.calvonex.smart.zibo.R

/**
 * Nothing is cached and a missing id throws here, whereas the plugin's accessors cache views and
 * give null.
 */
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)!!

val Activity.imgBack: ImageView
    get() = findViewById(R.id.imgBack)!!

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)!!

val Activity.tvCommonGuide: TextView
    get() = findViewById(R.id.tvCommonGuide)!!

val Activity.tvTemList: TextView
    get() = findViewById(R.id.tvTemList)!!

val Activity.tvBack: TextView
    get() = findViewById(R.id.tvBack)!!

val Activity.viewCommonList: View
    get() = findViewById(R.id.viewCommonList)!!

val Activity.viewTemList: View
    get() = findViewById(R.id.viewTemList)!!

val Activity.viewBack: View
    get() = findViewById(R.id.viewBack)!!

// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout activity_msg; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.activity_msg

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.calvonex.smart.zibo.R

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)!!

val Activity.ivLeft: ImageView
    get() = findViewById(R.id.ivLeft)!!

val Activity.rvMsg: RecyclerView
    get() = findViewById(R.id.rvMsg)!!

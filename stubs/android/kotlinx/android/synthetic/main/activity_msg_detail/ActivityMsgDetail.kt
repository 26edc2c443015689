// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout activity_msg_detail; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.activity_msg_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.calvonex.smart.zibo.R

val Activity.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)!!

val Activity.ivLeft: ImageView
    get() = findViewById(R.id.ivLeft)!!

val Activity.tvTicketContent: TextView
    get() = findViewById(R.id.tvTicketContent)!!

val Activity.tvBookSuccess: TextView
    get() = findViewById(R.id.tvBookSuccess)!!

val Activity.ivBookSuccess: ImageView
    get() = findViewById(R.id.ivBookSuccess)!!

val Activity.tvTicketNum: TextView
    get() = findViewById(R.id.tvTicketNum)!!

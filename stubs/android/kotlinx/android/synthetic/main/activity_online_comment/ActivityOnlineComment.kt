// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated for
// layout activity_online_comment; that plugin cannot run with Kotlin 1.9.
package kotlinx.android.synthetic.main.activity_online_comment

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.calvonex.smart.zibo.R

val Activity.etInput: EditText
    get() = findViewById(R.id.etInput)!!

val Activity.tvDetailFontCount: TextView
    get() = findViewById(R.id.tvDetailFontCount)!!

val Activity.btnCommit: Button
    get() = findViewById(R.id.btnCommit)!!

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)!!

// Stand-in for Anko's AnkoInternals (see org/jetbrains/anko/Anko.kt).
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {

    @JvmStatic
    fun <T : Activity> internalStartActivity(context: Context, activity: Class<T>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            // Only six value types pass here, whereas Anko also takes CharSequence, Serializable,
            // Parcelable, Bundle, arrays and more, and throws AnkoException rather than
            // IllegalArgumentException.
            when (value) {
                null -> intent.putExtra(key, null as String?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        context.startActivity(intent)
    }
}

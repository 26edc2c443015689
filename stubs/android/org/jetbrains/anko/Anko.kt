// Stand-in for the parts of the Anko library (org.jetbrains.anko) that the app calls; no registry
// serves Anko. Real Intents, Toasts and log lines.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** A class that logs under its own simple name. */
interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.info(message: Any?) {
    Log.i(loggerTag, message?.toString() ?: "null")
}

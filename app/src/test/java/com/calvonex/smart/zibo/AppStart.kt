package com.calvonex.smart.zibo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvonex.smart.zibo.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command of the README, not a test: the default test run leaves it out. Robolectric
 * plays the Android host: the stand-in server runs, the app's server settings point at it, the
 * player service is bound as the host binds it, and MainActivity is launched; then the texts on
 * the screen are printed and, when native graphics can draw here, the screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        TestServer.point()
        bindPlayerService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(3000)
        val root = activity.window.decorView
        println("Server: " + TestServer.server.baseUrl() + "/api/")
        println("Screen texts:")
        printTexts(root)
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved to target/screen.png")
        } catch (e: Throwable) {
            println("No screenshot: native graphics cannot draw here ($e)")
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

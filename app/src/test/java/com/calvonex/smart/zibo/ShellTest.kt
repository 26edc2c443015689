package com.calvonex.smart.zibo

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.fragment.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @Before
    fun setUp() = TestServer.point()

    @Test
    fun startsOnHomeTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(home is HomeFragment)
        val news = activity.findViewById<RecyclerView>(R.id.rvNews)
        waitUntil("home news") { (news.adapter?.itemCount ?: 0) > 1 }
    }
}

/*
 * Ties a PlayerConnectionDelegate to the activity's lifecycle: it is created on first use in
 * onCreate and released in onDestroy.
 */
package com.calvonex.smart.zibo.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvonex.frame.hdplayer.IPlayerConnection
import com.calvonex.frame.hdplayer.PlayerConnectionDelegate
import org.jetbrains.anko.AnkoLogger

/**
 * Every screen binds the audio player service for as long as it lives.
 */
open class BaseActivity : AppCompatActivity(), IPlayerConnection, AnkoLogger {

    private val playerConnection by lazy { PlayerConnectionDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super, so the activity is set up first.
        playerConnection.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the activity is not yet destroyed.
        playerConnection.onDestroy()
        super.onDestroy()
    }
}

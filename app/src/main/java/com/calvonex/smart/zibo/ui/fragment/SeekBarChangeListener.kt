package com.calvonex.smart.zibo.ui.fragment

import android.widget.SeekBar
import com.calvonex.frame.hdplayer.HDExoPlayer

/**
 * The guide's seek bar counts seconds; letting go of it seeks the player there.
 */
class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        HDExoPlayer.seekTo(seekBar.progress * 1000L)
    }
}

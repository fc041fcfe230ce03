package com.tt.videolib.dev

import android.app.Activity
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import app.video.event.ResolutionConfig

/**
 * The video debug screen that IVideoFunctionDepend hands out: it lists the playback resolutions
 * and sets the one chosen as the start resolution of the players.
 */
class SupremeVideoDevActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = RadioGroup(this)
        for ((index, resolution) in ResolutionConfig.resolutions.withIndex()) {
            val button = RadioButton(this)
            button.id = index + 1
            button.text = resolution
            group.addView(button)
            if (resolution == ResolutionConfig.defaultResolution) {
                group.check(button.id)
            }
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            ResolutionConfig.defaultResolution = ResolutionConfig.resolutions[checkedId - 1]
        }
        setContentView(group)
    }
}

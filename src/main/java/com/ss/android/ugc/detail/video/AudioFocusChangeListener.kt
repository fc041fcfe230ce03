package com.ss.android.ugc.detail.video

/**
 * Told by AudioManagerHelper when the small-video player gains or loses the audio focus.
 */
interface AudioFocusChangeListener {
    fun gainAudioFocus()

    fun lossAudioFocus()
}

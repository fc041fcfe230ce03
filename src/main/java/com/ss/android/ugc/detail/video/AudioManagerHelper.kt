package com.ss.android.ugc.detail.video

import android.content.Context
import android.media.AudioManager

/**
 * Requests the music-stream audio focus for the small-video player and passes focus changes on to
 * the listener: a gain (full or transient) calls gainAudioFocus, any loss calls lossAudioFocus.
 */
class AudioManagerHelper(context: Context, private val listener: AudioFocusChangeListener?) :
    AudioManager.OnAudioFocusChangeListener {

    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    /**
     * Returns true when the focus was granted at once.
     */
    @Suppress("DEPRECATION")
    fun requestAudioFocus(context: Context): Boolean {
        val manager = audioManager
            ?: context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ?: return false
        return manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange > 0) {
            listener?.gainAudioFocus()
        } else {
            listener?.lossAudioFocus()
        }
    }
}

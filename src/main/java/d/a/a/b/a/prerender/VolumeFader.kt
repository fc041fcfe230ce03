/*
 * Fades the music stream volume up from 0 to maxVolume over three seconds, once for each
 * fadePending request; volumeChangeCount is read from the preferences at construction and defaults
 * to 0.
 */
package d.a.a.b.a.prerender

import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioManager

/**
 * 音量渐入控制（SharedPreferences: tiktok_main_tab_volume_sp_name）。
 */
class VolumeFader(val context: Context) {
    val prefs = context.getSharedPreferences("tiktok_main_tab_volume_sp_name", Context.MODE_PRIVATE)
    var volumeChangeCount = prefs.getInt("sp_key_volume_change_count", 0)
    var maxVolume = 0f
    var fadePending = false
    var animator: ValueAnimator? = null

    /**
     * Truncates to an int volume index, e.g. 7.9 becomes 7, shows no UI, and ignores any failure.
     */
    fun setVolume(value: Float) {
        try {
            (context.getSystemService("audio") as? AudioManager)
                ?.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(), 0)
        } catch (ignore: Exception) {
        }
    }

    fun startFade() {
        if (!fadePending) return
        // Cleared before starting, so repeated calls start only one animation per request.
        fadePending = false
        val anim = ValueAnimator.ofFloat(0f, maxVolume)
        anim.duration = 3000L
        anim.addUpdateListener { setVolume(it.animatedValue as Float) }
        animator = anim
        anim.start()
    }
}

/*
 * Tracks the music stream volume as a percentage from system volume-change broadcasts and passes
 * each old and new value to the objects in listeners. The receiver is registered in the object's
 * initializer, so broadcasts arrive only after something first accesses the object.
 */
package com.android.community.supreme.business.mix.work.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import deps.app.base.lib.core.context.holder.app.ApplicationHolder

object AudioObserver : BroadcastReceiver() {

    @JvmField
    var previousVolume = 0

    @JvmField
    var volume = 0

    @JvmField
    val listeners = mutableListOf<VolumeListener>()

    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        ApplicationHolder.getApplication().registerReceiver(this, intentFilter)
    }

    interface VolumeListener {
        fun onVolumeChanged(previousVolume: Int, volume: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Before the first broadcast volume is 0, so the first callback reports 0 as the previous
        // value.
        previousVolume = volume
        val audioManager = context.applicationContext.getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(3)
        val currentVolume = audioManager.getStreamVolume(3)
        // Volume of the music stream as a percentage of its maximum
        volume = currentVolume * 100 / maxVolume
        for (volumeListener in listeners) {
            volumeListener.onVolumeChanged(previousVolume, volume)
        }
    }
}

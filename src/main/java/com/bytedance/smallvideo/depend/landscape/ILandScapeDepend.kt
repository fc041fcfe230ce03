/*
 * Declares the service contract a landscape player uses to build brightness and volume popups for
 * an activity, and to get the fast-play icon and guide resources, a speed reading and the screen
 * brightness.
 */
package com.bytedance.smallvideo.depend.landscape

import android.app.Activity

import com.bytedance.news.common.service.manager.IService

import app.detail.control.PagePopup
import app.detail.control.VolumePopup

interface ILandScapeDepend : IService {
    fun buildBrightnessDialog(activity: Activity, currentBrightness: Int, maxBrightness: Int): PagePopup

    fun buildVolumeDialog(activity: Activity, currentVolume: Float, maxVolume: Int): VolumePopup

    fun getFastPlayIconResId(): Int

    fun getFastPlayGuideResId(): Int

    fun getKbSpeed(): Long

    fun getScreenBrightness(activity: Activity): Float
}

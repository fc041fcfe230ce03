/*
 * Applies, then unregisters, small-video detail brightness for a nullable Activity.
 */
package com.bytedance.services.tiktok.api.brightness

import android.app.Activity

interface ISmallVideoDetailBrightnessAction {
    fun smallVideoDetailBrightness(context: Activity?)
    fun unregisterBrightness(context: Activity?)
}

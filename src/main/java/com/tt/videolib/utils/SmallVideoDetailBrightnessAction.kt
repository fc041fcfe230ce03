/*
 * Implements ISmallVideoDetailBrightnessAction with empty bodies, so applying and unregistering
 * detail-page brightness have no effect.
 */
package com.tt.videolib.utils

import android.app.Activity
import android.database.ContentObserver
import com.bytedance.services.tiktok.api.brightness.ISmallVideoDetailBrightnessAction

class SmallVideoDetailBrightnessAction : ISmallVideoDetailBrightnessAction {
    /**
     * Never assigned in this class, so it stays null.
     */
    private var mBrightnessObserver: ContentObserver? = null
    override fun smallVideoDetailBrightness(context: Activity?) {

    }

    override fun unregisterBrightness(context: Activity?) {
    }
}

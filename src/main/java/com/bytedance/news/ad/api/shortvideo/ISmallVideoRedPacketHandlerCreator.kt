/*
 * Service contract that creates, for an activity, a red-packet handler. The handler is told of
 * clicks, with playback position and duration, and of dismissal. Creation may return null.
 */
package com.bytedance.news.ad.api.shortvideo

import android.app.Activity
import android.view.View
import com.bytedance.news.common.service.manager.IService

interface ISmallVideoRedPacketHandlerCreator : IService {
    interface SmallVideoRedPacketListener {
        fun onRedPacketClick(view: View?, currentPos: Long, duration: Long)
        fun onDismiss()
    }

    fun createSmallVideoRedPacketHandler(activity: Activity, iSmallVideoActivity: Any?): SmallVideoRedPacketListener?
}

/*
 * Declares super-resolution hooks for small videos at engine setup and render start, with flags
 * for enabling SR and hiding the cover at render start.
 */
package com.ss.android.video.foundation.api.sr

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import com.ss.ttvideoengine.TTVideoEngine

/**
 *
 * SmallVideoSR Service
 */
interface ISmallVideoSRService : IService {
    fun enableSROnInit(context: Context, mVideoEngine: TTVideoEngine?, isAd: Boolean)

    fun disableSROnRenderStart(engine: TTVideoEngine?, isAd: Boolean)

    fun enableVideoSR(): Boolean

    fun hideCoverOnRenderStart(): Boolean
}

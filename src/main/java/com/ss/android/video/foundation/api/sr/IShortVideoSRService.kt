/*
 * Declares the service contract for super-resolution on short videos, tied to TTVideoEngine
 * lifecycle points: engine setup, render start, switching to full screen and definition upgrades,
 * plus explicit open and close calls and a minimum-power query. Several hooks also take the
 * playback speed and full-screen state, and every engine argument is nullable.
 */
package com.ss.android.video.foundation.api.sr

import com.bytedance.news.common.service.manager.IService
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoInfo

/**
 *  ShortVideoSR Service
 */
interface IShortVideoSRService : IService {
    /**
     * Whether SR has been initialized
     */
    fun isSRInited(): Boolean

    fun closeSR(engine: TTVideoEngine?)

    fun openSR(engine: TTVideoEngine?)

    fun enableSROnRenderStart(
        engine: TTVideoEngine?, videoInfo: VideoInfo?, playEntity: PlayEntity?, speed: Float,
        isFullScreen: Boolean
    )

    fun enableSROnInitEngine(
        engine: TTVideoEngine?, playEntity: PlayEntity?,
        isAdVideo: Boolean
    )

    fun getSRMinPower(): Int

    fun enableShortVideoTextureRender(): Boolean

    fun enableSROnFullScreen(engine: TTVideoEngine?,speed: Float, isFullScreen: Boolean)

    fun enableSROnUpgradeDefinition(
        engine: TTVideoEngine?,
        videoInfo: VideoInfo?, speed: Float
        , isFullScreen: Boolean
    )

}

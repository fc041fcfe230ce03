/*
 * Gives every VideoPlayerListener callback an empty body, so a subclass overrides only the events
 * it handles. The one callback with a result, interceptPlayWhenVideoInfoReady, returns false.
 */
package app.player.api

import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import com.ss.ttvideoengine.utils.Error

/**
 * 播放器监听空实现
 */
open class PlayerListenerAdapter : VideoPlayerListener {
    override fun onBufferRange(startPts: Int, endPts: Int) {}

    override fun onResolutionSwitched(resolution: Resolution, quality: Int) {}

    /**
     * Returning false is the default here; a subclass has to override this to return true for a
     * given VideoRef.
     */
    override fun interceptPlayWhenVideoInfoReady(videoRef: VideoRef?) = false

    override fun onStallStart() {}

    override fun onBufferPercent(percent: Int) {}

    override fun onLooping(isLooping: Boolean) {}

    override fun onInfo(code: Int, extra: Int, desc: String?) {}

    /**
     * Receives both a description and an Error, separately from onError below; overriding one does
     * not cover the other.
     */
    override fun onFailure(desc: String?, e: Error?) {}

    override fun onPlayerStart() {}

    override fun onSeekComplete(position: Int) {}

    override fun onTimeUpdate(currentPosition: Int) {}

    override fun onPrepareProgress(progress: Int) {}

    override fun onPositionChanged(currentPosition: Long, duration: Long) {}

    override fun onCompletion(videoEngine: TTVideoEngine?) {}

    override fun onError(error: Error?) {}

    override fun onFetchedVideoInfo(videoModel: VideoModel?) {}

    override fun onPrepared(videoEngine: TTVideoEngine?) {}

    override fun onVideoEngineInfos(videoEngineInfo: VideoEngineInfos) {}

    override fun onVideoStatusException(status: Int) {}
}

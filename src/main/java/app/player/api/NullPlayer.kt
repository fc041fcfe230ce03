/*
 * Implements every VideoPlayer member as a no-op. Setters and playback controls have empty bodies,
 * and getters return fixed values of null, false, 0, 0.0f or -1, so no state is ever kept between
 * calls. Because the class is open, a subclass can override just the members it needs and inherit
 * this inert behaviour for the rest.
 */
package app.player.api

import android.view.Surface

import app.player.config.PlayerConfig

import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.net.TTVNetClient

open class NullPlayer : VideoPlayer {

    override fun getSurface(): Surface? = null

    /**
     * Returns -1 for any key, unlike the numeric getters below, which return 0.
     */
    override fun getIntOption(key: Int): Int = -1

    override fun getCurrentResolution(): Resolution? = null

    override fun getCurrentQualityDesc(): String? = null

    override fun getVolume(): Float = 0.0f

    override fun getMaxVolume(): Float = 0.0f

    /**
     * Declared nullable but returns 0, not null, so callers that treat null as "no state" will see
     * 0 here instead.
     */
    override fun getPlaybackState(): Int? = 0

    /**
     * 设置传递给SDK播放解析的参数
     */
    override fun configParams(resolution: Resolution, params: Map<Int, String>) {}


    /**
     * 设置播放分辨率
     */
    override fun configResolution(resolution: Resolution) {}

    /**
     * 提前初始化播放器内核
     */
    override fun preInitEngine(entity: PlayerConfig) {}

    override fun setSurfaceDirectly(surface: Surface?) {}

    override fun setSubTag(subTag: String) {}

    /**
     * No engine exists, so code that reaches for the engine through this player must handle null.
     */
    override fun getVideoEngine(): TTVideoEngine? = null

    override fun setIntOption(key: Int, value: Int) {}

    override fun setDecryptionKey(decryptionKey: String) {}

    override fun setEncodedKey(encodedKey: String) {}

    override fun setLongOption(key: Int, value: Long) {}

    override fun setPlaybackParams(params: PlaybackParams?) {}

    override fun getPlaybackParams(): PlaybackParams? = null

    override fun setPlayAPIVersion(version: Int, authorization: String) {}

    override fun setResolution(resolution: Resolution) {}

    override fun setStartTime(time: Long) {
    }

    override fun setNetworkClient(client: TTVNetClient?) {
    }

    override fun setTag(tag: String) {
    }

    override fun supportedQualityInfos(): Array<String>? = null

    override fun supportedSubtitleLangs(): IntArray? = null

    override fun isDashSource(): Boolean = false

    /**
     * With prepare() doing nothing, these flags stay false for the object's whole life.
     */
    override fun isPrepared(): Boolean = false

    override fun isPreparing(): Boolean = false

    override fun isShouldPlay(): Boolean = false

    override fun isPaused(): Boolean = false

    override fun isStarted(): Boolean = false

    override fun setVolume(left: Float, right: Float) {
    }

    override fun quit() {
    }

    /**
     * Position, duration and watched time are always 0, so any progress derived from them must
     * guard against a zero duration.
     */
    override fun getCurrentPosition(): Int = 0
    override fun getDuration(): Int = 0
    override fun getWatchedDuration(): Int = 0
    override fun isPlaying(): Boolean = false
    override fun isSystemPlayer(): Boolean = false
    /**
     * Ignores config, including null; no later call changes any getter's result.
     */
    override fun prepare(config: PlayerConfig?) {}
    override fun start() {}
    override fun resume() {}
    override fun pause() {}
    override fun stop() {}
    override fun release() {}
    override fun seekTo(mSeekingPosition: Int) {}
    override fun setMute(mute: Boolean) {}
    override fun setLooping(shouldLoopPlay: Boolean) {}
    override fun setSurface(surface: Surface?) {}
    override fun setVideoEngine(videoEngine: TTVideoEngine?) {}
    override fun setAsyncGetPosition(async: Boolean) {}
    /**
     * Listeners are not stored, so no callback is ever delivered.
     */
    override fun registerPlayerListener(listener: VideoPlayerListener?) {}
    override fun unregisterPlayerListener(listener: VideoPlayerListener?) {}
}

/*
 * Wraps one VideoPlayerImpl built from the given engine provider and forwards each VideoPlayer
 * call to it unchanged, with no added checks, locking or threading. The rule for which calls may
 * come in which order, for example prepare before start, is left entirely to the inner player. The
 * only state kept here is the last PlaybackParams passed in, which the getter returns without
 * asking the inner player. recycle and the getCurrentPosition overload with an async flag are
 * extra public members outside the interface.
 */
package com.ss.android.ttvideoplayer.impl

import android.view.Surface
import app.player.api.VideoEngineProvider
import app.player.api.VideoPlayer
import app.player.api.VideoPlayerListener
import app.player.config.PlayerConfig
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.net.TTVNetClient

class SyncVideoPlayer(engineFactory: VideoEngineProvider) : VideoPlayer {
    /**
     * Created once at construction and never replaced. setVideoEngine swaps the engine inside this
     * player, not the delegate itself.
     */
    private val videoPlayer = VideoPlayerImpl(engineFactory)
    override fun getIntOption(key: Int): Int {
        return videoPlayer.getIntOption(key)
    }

    override fun setIntOption(key: Int, value: Int) {
        videoPlayer.setIntOption(key, value)
    }

    override fun setLongOption(key: Int, value: Long) {
        videoPlayer.setLongOption(key, value)
    }

    override fun preInitEngine(entity: PlayerConfig) {
        videoPlayer.preInitEngine(entity)
    }

    /**
     * Reads the inner player's property on each call, so it reflects any engine set through
     * setVideoEngine or preInitEngine.
     */
    override fun getVideoEngine(): TTVideoEngine? = videoPlayer.videoEngine

    override fun setVideoEngine(videoEngine: TTVideoEngine?) {
        videoPlayer.setVideoEngine(videoEngine)
    }

    /**
     * Not part of the VideoPlayer interface, so callers need a reference typed as SyncVideoPlayer
     * to use it.
     */
    fun recycle() {
        videoPlayer.recycle()
    }

    override fun isStarted(): Boolean = videoPlayer.isStarted

    override fun isPrepared(): Boolean = videoPlayer.isPrepared

    override fun isPreparing(): Boolean = videoPlayer.isPreparing

    override fun isShouldPlay(): Boolean = videoPlayer.isShouldPlay

    override fun isPaused(): Boolean = videoPlayer.isPaused

    override fun isPlaying(): Boolean = videoPlayer.isPlaying

    override fun prepare(playerConfig: PlayerConfig?) {
        videoPlayer.prepare(playerConfig)
    }

    override fun seekTo(millionSecond: Int) {
        videoPlayer.seekTo(millionSecond)
    }

    override fun setSurface(surface: Surface?) {
        videoPlayer.setSurface(surface)
    }

    override fun setSurfaceDirectly(surface: Surface?) {
        videoPlayer.setSurfaceDirectly(surface)
    }

    override fun setLooping(loop: Boolean) {
        videoPlayer.setLooping(loop)
    }

    override fun setVolume(left: Float, right: Float) {
        videoPlayer.setVolume(left, right)
    }

    override fun setMute(mute: Boolean) {
        videoPlayer.setMute(mute)
    }

    override fun getCurrentPosition(): Int = videoPlayer.currentPosition

    /**
     * Extra overload outside the interface: it passes the async flag through per call, while the
     * no-argument override reads the currentPosition property instead.
     */
    fun getCurrentPosition(async: Boolean): Int {
        return videoPlayer.getCurrentPosition(async)
    }

    override fun getDuration(): Int = videoPlayer.duration

    override fun getVolume(): Float = videoPlayer.volume

    override fun getMaxVolume(): Float = videoPlayer.maxVolume

    override fun pause() {
        videoPlayer.pause()
    }

    override fun resume() {
        videoPlayer.resume()
    }

    override fun start() {
        videoPlayer.start()
    }

    override fun stop() {
        videoPlayer.stop()
    }

    override fun quit() {
        videoPlayer.quit()
    }

    override fun release() {
        videoPlayer.release()
    }

    override fun getSurface(): Surface? = videoPlayer.surface

    override fun setStartTime(startTime: Long) {
        videoPlayer.setStartTime(startTime)
    }

    override fun setDecryptionKey(decryptionKey: String) {
        videoPlayer.setDecryptionKey(decryptionKey)
    }

    override fun setEncodedKey(encodedKey: String) {
        videoPlayer.setEncodedKey(encodedKey)
    }

    override fun setNetworkClient(networkClient: TTVNetClient?) {
        videoPlayer.setNetworkClient(networkClient)
    }

    /**
     * A cached copy that stays null until setPlaybackParams is called. It is not updated if the
     * inner player changes or drops its own params, for example on release.
     */
    private var playbackParams: PlaybackParams? = null
    override fun getPlaybackParams(): PlaybackParams? {
        return playbackParams
    }

    /**
     * The value is stored before it is forwarded, so the getter returns the new params even if the
     * inner call throws.
     */
    override fun setPlaybackParams(playbackParams: PlaybackParams?) {
        this.playbackParams = playbackParams
        videoPlayer.setPlaybackParams(playbackParams)
    }

    override fun registerPlayerListener(listener: VideoPlayerListener?) {
        videoPlayer.registerPlayerListener(listener)
    }

    override fun unregisterPlayerListener(listener: VideoPlayerListener?) {
        videoPlayer.unregisterPlayerListener(listener)
    }

    override fun getPlaybackState(): Int? {
        return videoPlayer.playbackState
    }

    override fun setTag(tag: String) {
        videoPlayer.setTag(tag)
    }

    override fun getWatchedDuration(): Int {
        return videoPlayer.watchedDuration
    }

    override fun setSubTag(subTag: String) {
        videoPlayer.setSubTag(subTag)
    }

    override fun isDashSource(): Boolean {
        return videoPlayer.isDashSource
    }

    override fun isSystemPlayer(): Boolean {
        return videoPlayer.isSystemPlayer
    }

    override fun setPlayAPIVersion(apiVersion: Int, authorization: String) {
        videoPlayer.setPlayAPIVersion(apiVersion, authorization)
    }

    override fun setAsyncGetPosition(asyncgetposition: Boolean) {
        videoPlayer.setAsyncGetPosition(asyncgetposition)
    }

    /**
     * Null from the inner player is passed through as null, not turned into an empty array; this
     * holds for subtitle languages below as well.
     */
    override fun supportedQualityInfos(): Array<String> ? {
        return videoPlayer.supportedQualityInfos();
    }

    override fun supportedSubtitleLangs(): IntArray? {
        return videoPlayer.supportedSubtitleLangs();
    }

    override fun configResolution(resolution: Resolution) {
        videoPlayer.configResolution(resolution);
    }

    /**
     * The map is passed on as the same reference the caller supplied.
     */
    override fun configParams(resolution: Resolution, params: MutableMap<Int, String>) {
        videoPlayer.configParams(resolution, params);
    }

    override fun setResolution(resolution: Resolution) {
        videoPlayer.setResolution(resolution)
    }

    override fun getCurrentResolution(): Resolution? {
        return videoPlayer.currentResolution;
    }

    override fun getCurrentQualityDesc(): String? {
        return videoPlayer.currentQualityDesc
    }
}

/*
 * Declares the bridge from a regular video to the small video view: mutable shared params and
 * their reset, restoring video state from untyped objects, cover and player setup, and reading the
 * video size.
 */
package com.bytedance.smallvideo.api

import android.view.View

import com.bytedance.news.common.service.manager.IService

import kotlin.Pair

import video.smallvideo.VideoToSmallVideoParams

interface IVideoToSmallVideoDepend : IService {
    var params: VideoToSmallVideoParams
    fun resetParams()
    fun resumeVideoInfoAndNotifyEvent(videoSnapshot: Any?, videoContext: Any?)
    fun setCoverByVideoFrame(view: View?)
    /**
     * Returns a nullable kotlin.Pair of Ints, so callers must handle a missing size.
     */
    fun getVideoSize(): Pair<Int, Int>?
    fun ensurePlayer()

    companion object {
    }
}

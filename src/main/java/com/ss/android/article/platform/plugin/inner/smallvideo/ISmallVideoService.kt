/*
 * Service contract that reports whether the small-video, UGC and ExoPlayer plugins are ready and
 * looks up a plugin's service by its interface class.
 */
package com.ss.android.article.platform.plugin.inner.smallvideo

import com.bytedance.news.common.service.manager.IService

interface ISmallVideoService : IService {
    fun pluginIsLaunched(): Boolean

    fun isUGCPluginLaunched(): Boolean

    fun isExoPlayerPluginReady(): Boolean

    fun <T> getPluginService(pluginInterface: Class<T>): T?
}

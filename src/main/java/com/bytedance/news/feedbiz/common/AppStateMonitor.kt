/*
 * Service contract reporting whether the app is in the foreground, may load images, or is playing
 * video, with listener registration for state changes.
 */
package com.bytedance.news.feedbiz.common

import com.bytedance.news.common.service.manager.IService
import feed.app.state.monitor.listener.AppStateListener

interface AppStateMonitor : IService {

    fun isAppForeground(): Boolean

    fun isAllowLoadImage(): Boolean

    fun isPlayingVideo(): Boolean

    fun registerStateListener(listener: AppStateListener)

    fun unregisterStateListener(listener: AppStateListener)
}

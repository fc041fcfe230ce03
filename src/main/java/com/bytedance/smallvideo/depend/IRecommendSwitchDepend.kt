/*
 * Declares a read of the recommendation switch state and a way to register a listener for its
 * changes. No method is shown for removing a listener.
 */
package com.bytedance.smallvideo.depend

import com.bytedance.news.common.service.manager.IService

import video.feed.api.RecommendSwitchListener

interface IRecommendSwitchDepend : IService {
    fun isRecommendSwitchOpened(): Boolean

    fun observeRecommendSwitchChanged(listener: RecommendSwitchListener)
}

/*
 * Declares two lookups of a PreFetchProvider by an Int detail type. Both return a nullable
 * provider, so callers must check the result.
 */
package com.bytedance.smallvideo.api

import com.bytedance.news.common.service.manager.IService

import video.feed.prefetch.PreFetchProvider

interface ISmallVideoPreFetchService : IService {
    fun createPreFetchProvider(detailType: Int): PreFetchProvider?
    fun getPreFetchProviderByDetailType(detailType: Int): PreFetchProvider?
}

/*
 * Builds prefetch providers by detail type and caches each in a map, so
 * getPreFetchProviderByDetailType returns null until createPreFetchProvider has run for that type.
 */
package com.bytedance.services.tiktok.impl

import app.feed.prefetch.FeedPrefetchManager
import video.feed.prefetch.PreFetchProvider
import com.bytedance.smallvideo.api.ISmallVideoPreFetchService

class SmallVideoPreFetchImpl : ISmallVideoPreFetchService {
    private val mPreFetchProviderMap = mutableMapOf<Int, PreFetchProvider>()

    override fun createPreFetchProvider(detailType: Int): PreFetchProvider? {
        // Only type 35 gives a provider, a new FeedPrefetchManager on each call; other types give
        // null and are not stored.
        val preFetchProvider: PreFetchProvider? = when (detailType) {
            35 -> {
                FeedPrefetchManager()
            }
            else -> {
                null
            }
        }
        if (preFetchProvider != null) {
            // A repeat call for the same type replaces the earlier provider in the map.
            mPreFetchProviderMap[detailType] = preFetchProvider
        }
        return preFetchProvider
    }

    override fun getPreFetchProviderByDetailType(detailType: Int): PreFetchProvider? {
        return mPreFetchProviderMap[detailType]
    }
}

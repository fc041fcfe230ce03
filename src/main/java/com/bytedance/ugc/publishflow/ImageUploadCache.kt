/*
 * Keeps a process-wide concurrent map from long keys to cached upload values, and renders the
 * whole map as JSON through the shared Gson.
 */
package com.bytedance.ugc.publishflow

import java.util.concurrent.ConcurrentHashMap

object ImageUploadCache {
    val cache = ConcurrentHashMap<Long, ImageUploadCacheValue>()

    override fun toString(): String {
        return PublishFlowConfig.gson.toJson(cache)
    }
}

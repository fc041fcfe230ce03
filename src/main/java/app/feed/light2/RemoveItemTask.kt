/*
 * Removes the post with the given id from the loader's cached response, lowers totalCount by one,
 * and saves the rebuilt bytes back.
 */
package app.feed.light2

import com.android.community.supreme.generated.CommonApi

class RemoveItemTask(val loader: LightFeedLoader, private val itemId: Long) : Runnable {
    override fun run() {
        val builder = CommonApi.GetFeedResponse.parseFrom(loader.cachedResponse).toBuilder()
        val index = builder.lightDataBuilderList.indexOfFirst { it.post.id == itemId }
        // If the id is not found, the cache is saved again unchanged.
        if (index >= 0) {
            builder.removeLightData(index)
            builder.totalCount = builder.totalCount - 1
        }
        loader.cachedResponse = builder.build().toByteArray()
        loader.saveCacheToFile(loader.cachedResponse ?: return)
    }
}

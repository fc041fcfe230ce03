/*
 * Runnable that, when run, passes the captured response bytes to the model's saveCacheToFile,
 * which also stores them in cachedBytes.
 */
package app.feed.generate.preview

import com.android.community.supreme.generated.Feed

class SaveCacheTask(
    private val toSaveByteArray: ByteArray,
    private val model: GroupFeedModel,
    private val items: List<Feed.Post>
) : Runnable {
    override fun run() {
        model.saveCacheToFile(toSaveByteArray)
    }

}

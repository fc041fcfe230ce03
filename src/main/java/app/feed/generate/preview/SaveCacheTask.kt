package app.feed.generate.preview

import app.feed.item.FeedTypeHolder

class SaveCacheTask(
    private val toSaveByteArray: ByteArray,
    private val model: GroupFeedModel,
    private val items: List<FeedTypeHolder>
) : Runnable {
    override fun run() {
        // Goes through the model so cachedBytes is updated along with the file.
        model.saveCacheToFile(toSaveByteArray)
    }

}

/*
 * Removes one post from the loader's cached feed response: it parses the cache file, deletes the
 * first entry with the matching id, and writes the result back.
 */
package app.feed.list

import com.android.community.supreme.generated.CommonApi

class RemoveCachedPostTask(private val loader: FeedListLoader, private val postId: Long) :
    Runnable {

    override fun run() {
        val builder = CommonApi.GetFeedResponse.parseFrom(
            app.util.FileUtils2.readBytesFromPath(loader.getCachePath())
        ).toBuilder()
        val index =
            builder.dataList.indexOfFirst { it.id == postId }
        // When no entry matches, the file is rewritten with unchanged content.
        if (index >= 0) {
            builder.removeData(index)
        }
        val bytes = builder.build().toByteArray()
        app.util.FileUtils2.writeBytesToFile(bytes, loader.getCachePath())
    }
}

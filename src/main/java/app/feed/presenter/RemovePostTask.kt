/*
 * Rewrites a cached feed response file: it parses the bytes at cacheKey, drops the first post
 * whose id matches postId and writes the result back to the same path.
 */
package app.feed.presenter

import app.util.FileUtils
import com.android.community.supreme.generated.CommonApi

/**
 * 删除一篇内容
 */
class RemovePostTask(private val cacheKey: String, private val postId: Long): Runnable {
    override fun run() {
        CommonApi.GetFeedResponse.parseFrom(FileUtils.readBytesFromPath(cacheKey)).let {
            val newData = it.toBuilder()
            val index = it.dataList.indexOfFirst { it.id == postId }
            // With no match, the file is rewritten with the same data.
            if (index >= 0) newData.removeData(index)
            val bytes = newData.build().toByteArray()
            FileUtils.writeBytesToFile(bytes, cacheKey)
        }
    }
}

/*
 * Loads and pages one source's profile feed. createRequest asks the /supreme/feed endpoint for 12
 * items from a minTime cursor. parse turns the protobuf response into feed items and stores the
 * next cursor. getCachePath gives a cache file for each source. The cursor nextMinTime is state
 * shared between these steps: parse sets it, and the next non-refresh request sends it.
 */
package app.subscribe.profile.feed

import android.text.TextUtils
import app.anim.config.CardType
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.NoMoreContentItem
import app.file.util.SupremeServer
import app.storage.CacheDirs
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.google.protobuf.InvalidProtocolBufferException
import java.io.File

class SubscribeProfileFeedModel(private val sourceId: Long, callBack: LoadCallback<FeedTypeHolder>) : FeedPageModel(callBack) {
    var nextMinTime: Long = 0

    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val requestBuilder = CommonApi.GetFeedRequest.newBuilder()
                .setId(sourceId)
                .setType(Feed.FeedType.SourceProfile)
                .setScene("default")
                .setMinTime(if (isRefreshExecuting()) 0L else nextMinTime)
                .setCount(12)
        // The response bytes are passed through unchanged to parse.
        return SupremeServer.SupremeRequest("/supreme/feed", requestBuilder.build(),
                { it })
    }

    override fun getCachePath(): String {
        val result = StringBuilder()
        // For sourceId 42 the result is the user root dir followed by source_feed, 42 and cache,
        // joined by the separator. Only the source_feed directory is created here.
        val rootPath = "${CacheDirs.getUserRootDir()}source_feed${File.separator}"
        if (!TextUtils.isEmpty(rootPath)) {
            val dirPath = if (rootPath.endsWith(File.separator)) rootPath else rootPath + File.separator
            val dirFile = File(dirPath)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
        }
        return result.append(rootPath)
                .append(sourceId)
                .append(File.separator)
                .append("cache")
                .toString()
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val holderList = ArrayList<FeedTypeHolder>()
        var hasMore = false
        try {
            val response = CommonApi.GetFeedResponse.parseFrom(byteArray)
            hasMore = response.hasMore
            // Set on every successful parse, including refresh responses.
            nextMinTime = response.nextMinTime
            if (response.dataList.isNotEmpty()) {
                response.dataList.forEach { postInfo ->
                    val type = PostCardTypes.getCardType(postInfo)
                    // Posts whose card type is TYPE_INVALID are dropped.
                    if (type != CardType.TYPE_INVALID) {
                        holderList.add(FeedPostItem(type, postInfo))
                    }
                }
            }
            // 遍历到最后提示没有更多了
            if ((PostCardTypes.containsValidType(dataList) || PostCardTypes.containsValidType(holderList)) && !response.hasMore) {
                holderList.add(NoMoreContentItem())
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(holderList, hasMore)
    }
}

/*
 * Loads the light-preview feed through LightFeedLoader, caching it per user, and turns each
 * response into feed holders. A LoadMoreItem marks that more pages exist. The model also relays
 * pager position events to the ProgressListener and holds markHistoryKey, which the adapter passes
 * when opening details and which page selection changes.
 */
package app.light.detail.feed

import android.text.TextUtils
import app.community.util.toFeedData
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.LoadMoreItem
import app.feed.light.LightPreview
import app.feed.light2.LightFeedLoader
import app.storage.CacheDirs
import account.login.UserService
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import java.io.File

class LightDetailFeedModel(
    refreshCallBack: LoadCallback<FeedTypeHolder>,
    val callback: ProgressListener
) : LightFeedLoader(refreshCallBack) {
    val markedIds = mutableSetOf<Int>()

    /**
     * Read once at construction, so the cache path follows this user unless the field is
     * reassigned.
     */
    var cacheStore = UserService.currentUser()

    override fun getCachePath(): String {
        val separator = File.separator
        val f =
            CacheDirs.getUserRootDir() + "light_preview" + separator
        // Make sure the cache directory exists
        if (!TextUtils.isEmpty(f)) {
            val dirPath = if (!TextUtils.isEmpty(f)) {
                if (f.endsWith(separator)) f else f + separator
            } else {
                ""
            }
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        // The user id is appended straight after the directory, so id 42 gives the light_preview
        // directory path followed by 42.
        return f + "" + cacheStore.id
    }

    var markHistoryKey = "mark_history_list"

    /** Tells the pager that the page at [pos] was removed from the list. */
    fun notifyDataOffsetChange(pos: Int) = callback.onPagerPositionChanged(pos)

    /** Tells the pager that the page at [pos] was replaced in place. */
    fun notifyDataSettled(pos: Int) = callback.onPagerSettled(pos)

    fun getLightItemAt(position: Int): Feed.LightItem {
        // Throws if the entry at position is not a LightPreview, such as a trailing LoadMoreItem.
        return (dataList[position] as LightPreview).light
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val lightPreviews = mutableListOf<FeedTypeHolder>()

        val response = CommonApi.GetFeedResponse.parseFrom(byteArray)

        hasMore = response.hasMore
        val nextMinTime = response.nextMinTime
        lightPreviews.addAll(response.lightDataList.toFeedData())

        // With no more pages, an existing LoadMoreItem is dropped. Otherwise a new one is added
        // only when the list ends with a preview, so markers do not stack.
        if (!hasMore) {
            dataList.firstOrNull { it is LoadMoreItem }?.let {
                dataList.remove(it)
            }
        } else if(dataList.last() is LightPreview) {
            lightPreviews.add(LoadMoreItem())
        }
        return ParseResult(lightPreviews, hasMore)
    }

}

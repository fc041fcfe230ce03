package app.feed.light2

import android.text.TextUtils
import account.login.UserService
import app.community.util.buildPostLightData
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.type.NoMoreContentItem
import app.feed.light.header.LightFeedItem
import app.feed.light.header.LightHeaderItem
import app.feed.light.widget.FeedTypeUtils.containsLightType
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.storage.CacheDirs
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.google.protobuf.InvalidProtocolBufferException
import feed.refresh.log.FeedRefreshResultLogger
import java.io.File
import java.util.Objects

open class LightFeedLoader(callBack: LoadCallback<FeedTypeHolder>) : FeedPageModel(callBack) {

    var stateHolder: FeedTypeHolder = NoMoreContentItem()

    val eventTracker = FeedRefreshResultLogger("mark")

    override fun createRequest(): SupremeRequest<ByteArray> {

        val builder = CommonApi.GetFeedRequest.newBuilder()
        builder.id = UserService.instance.getCurrentUser().getUserId()
        builder.type = Feed.FeedType.LightIdea
        builder.scene = "default"
        // A refresh sends 0 so the server starts from the newest posts. Paging sends the
        // nextMinTime taken from the last parsed response.
        builder.minTime = if (isRefreshExecuting()) 0L else nextMinTime
        builder.count = 12

        return SupremeRequest("/supreme/feed", builder.build(), { response: ByteArray -> response })
    }

    var loadedOnce = false
    var previousTotalCount = 0
    var totalCount = 0
    private var nextMinTime: Long = 0

    /**
     * Returns the position of the first LightHeaderItem in dataList, or -1 when there is none.
     */
    fun indexOfLoadingItem(): Int {
        dataList.forEachIndexed { index, holder ->
            if (holder is LightHeaderItem) return index
        }
        return -1
    }

    fun updateTotalCount(count: Int) {
        // Keeps exactly one earlier value, so the change between the last two responses can be
        // compared.
        previousTotalCount = totalCount
        totalCount = count
    }

    // 只缓存上一次的结果，方便删掉一个item的时候继续缓存
    var cachedResponse: ByteArray? = null
    override fun getCachePath(): String {
        // The directory is created here so a later cache write finds it. The result looks like
        // <userRootDir>light/cache.
        val dir = CacheDirs.getUserRootDir() + "light" + File.separator
        if (!TextUtils.isEmpty(dir)) {
            val path = if (dir.endsWith(File.separator)) dir else dir + File.separator
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        return dir + "cache"
    }

    override fun handleLoadFail(supremeCode: Int, message: String, throwable: Throwable?) {
        // Only the first page or a refresh is reported. Later pages report nothing.
        if (isFirstOrRefresh()) {
            // The first load is tagged as an automatic entry before its result is sent.
            if (isFirstLoad()) {
                eventTracker.setActionType("enter_auto", "light")
            }
            eventTracker.reportResult(null, supremeCode, message)
        }
        super.handleLoadFail(supremeCode, message, throwable)

    }

    override fun handleLoadSuccess(
        response: ByteArray,
        supremeResponse: SupremeResponse<ByteArray>
    ): ParseResult<FeedTypeHolder>? {
        if (isFirstOrRefresh()) {
            if (isFirstLoad()) {
                eventTracker.setActionType("enter_auto", "light")
            }
            eventTracker.reportResult(null, 0, "")
        }
        return super.handleLoadSuccess(response, supremeResponse)
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val list = ArrayList<FeedTypeHolder>()
        try {
            // If decoding throws, the list stays empty and hasMore keeps its previous value.
            val feedResponse = CommonApi.GetFeedResponse.parseFrom(byteArray)
            updateTotalCount(feedResponse.totalCount)
            hasMore = feedResponse.hasMore
            nextMinTime = feedResponse.nextMinTime
            feedResponse.lightDataList.forEach {
                list.add(LightFeedItem(it.buildPostLightData()))
            }
            // The header is added only when the old or the new items hold a light type.
            if ((containsLightType(dataList) || containsLightType(list))) {
                if (isFirstOrRefresh()) {
                    // 第一页或者刷新的时候，在列表前插入一个头部
                    list.add(0, LightHeaderItem(0, 1))
                    findLoadingItem()
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }

        return ParseResult(
            list,
            hasMore
        )
    }

    fun findLoadingItem() {
        val item = dataList.firstOrNull { it is LightHeaderItem }
        if (item is LightHeaderItem) {
            Objects.requireNonNull(item)
        }
    }

    override fun saveCacheToFile(response: ByteArray) {
        // Keeps the last response in memory so RemoveItemTask can edit it and write it back.
        cachedResponse = response
        super.saveCacheToFile(response)
    }

}

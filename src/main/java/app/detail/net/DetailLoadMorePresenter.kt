/*
 * Loads further pages of short videos for a detail pager and hands them to a MediaListCallback.
 * Feed pages go straight to an engine obtained from ServiceManager. User, search and arale pages
 * run as Callable tasks through TaskManager, and each task returns the raw body or null. Those
 * results come back to handleMsg through a WeakHandler on the main looper, chosen by msg.what: 0
 * for user data, then msgSearchDataReceived, msgApiDataReceived and msgVisionSearchReceived.
 * handleMsg parses the JSON, turns the cells into FeedItems, filters them through DetailManager
 * and calls onMediaList, or onError on any failure.
 */
package app.detail.net

import android.content.Context
import android.os.Looper
import android.os.Message
import app.detail.dislike.DislikeReporter
import detail.loadmore.exception.DetailLoadMoreException
import app.detail.model.FeedResponse
import app.detail.model.ListResponse
import app.detail.model.response.DetailResponse
import app.detail.util.LorveTraUtils
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.tiktok.base.util.TaskManager
import com.ss.android.common.util.NetworkUtils
import com.ss.android.http.legacy.message.BasicNameValuePair
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.CellData
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.feed.model.FeedItem
import app.common.json.GsonHolder
import java.util.concurrent.Callable

/**
 * Implements WeakHandler.IHandler so that results posted to handler arrive in handleMsg. The
 * listener may be null, and then every result and error is dropped.
 */
class DetailLoadMorePresenter(val listener: MediaListCallback?, context: Context, val detailParams: TikTokParams) : WeakHandler.IHandler {

    /**
     * Bound to the main looper, so handleMsg and every listener callback it makes run on the main
     * thread.
     */
    val handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)
    /**
     * Set once in init; requestLoadMore does nothing while it is null.
     */
    var engine: FeedLoader? = null
    /**
     * Written only by the arale branch of handleMsg, and only when the response offset is
     * positive.
     */
    var cursor: Int = 0
    /**
     * Must be non-null by the time requestLoadMore runs, because it is passed on with !!.
     */
    var mContext: Context? = context
    /**
     * Message codes for handleMsg. Code 0 is taken by fetchLoadMoreAsync for user data, so none of
     * these may be 0.
     */
    val msgSearchDataReceived = 1
    val msgApiDataReceived = 2
    val msgVisionSearchReceived = 3

    init {
        // The engine is built with the same listener. requestLoadMore never posts to handler, so
        // feed pages do not pass through handleMsg.
        this.engine = ServiceManager.getService(ISmallVideoMainDepend::class.java).createSmallVideoLoadMoreEngine(listener)
    }

    /**
     * Plain feed paging: not a category, source not finished, no large load and not a task.
     */
    fun loadMore(categoryName: String, offset: Int, count: Int, cardIds: List<Long>?, isPrefetch: Boolean) {
        loadMoreWithFlags(categoryName, false, false, offset, count, cardIds, isPrefetch)
    }

    /**
     * Same as loadMore but with the two category flags given; largeLoad and isTask stay false.
     */
    fun loadMoreWithFlags(categoryName: String, isCategory: Boolean, sourceFinish: Boolean, offset: Int, count: Int, cardIds: List<Long>?,
                          isPrefetch: Boolean) {
        requestLoadMore(categoryName, isCategory, sourceFinish, false, offset, count, cardIds, isPrefetch, false)
    }

    /**
     * Forwards every argument to the engine together with detailParams and the media ids the pager
     * adapter holds as favorInfo, for example [11, 12].
     */
    fun requestLoadMore(categoryName: String, isCategory: Boolean, sourceFinish: Boolean, largeLoad: Boolean, offset: Int, count: Int, cardIds: List<Long>?,
                        isPrefetch: Boolean, isTask: Boolean) {
        if (engine != null) {
            // Falls back to an empty list when the pager adapter or its mediaIds is null.
            val favorInfo: List<Long> = detailParams.detailPagerAdapter?.mediaIds ?: emptyList()
            engine!!.loadFeed(categoryName, isCategory, sourceFinish, largeLoad, offset, count, cardIds, isPrefetch, detailParams,
                    favorInfo, mContext!!, isTask)
        }
    }


    /**
     * Committed with code 0, so the body lands in the user-data branch of handleMsg. The cursor
     * argument is sent as start_cursor and leaves the cursor field untouched.
     */
    fun fetchLoadMoreAsync(groupId: Long, userId: Long, cursor: Long) {
        TaskManager.inst().commit(handler, LoadMoreTask(groupId, userId, cursor), 0)
    }

    /**
     * The next page of an arale list: araleReqUrl (which already carries a query) with the offset,
     * the count already shown, the group and the page size. The FeedResponse reaches handleMsg as
     * msgApiDataReceived.
     */
    fun fetchAraleDataListAsync(araleReqUrl: String?, offset: Int, hasCount: Int, groupId: Long, count: Int) {
        TaskManager.inst().commit(handler, AraleLoadMoreTask(araleReqUrl, offset, hasCount, groupId, count), msgApiDataReceived)
    }

    /**
     * More search results for keyword from offset; the ListResponse reaches handleMsg as
     * msgSearchDataReceived.
     */
    fun fetchSearchDataListAsync(offset: Int, count: Int, keyword: String?, fromReqId: String?, groupId: Long) {
        TaskManager.inst().commit(handler, SearchLoadMoreTask(offset, count, keyword, fromReqId, groupId), msgSearchDataReceived)
    }

    /**
     * A null body from a failed task makes the cast of msg.obj throw. That lands in the branch's
     * catch and is reported through onError.
     */
    override fun handleMsg(msg: Message) {
        // what == 0 carries user data, msgSearchDataReceived carries search data
        if (msg.what != msgSearchDataReceived && msg.what != 0) {
            // Arale branch: parsed with Gson into FeedResponse. Only message "success" counts, and
            // hasMore is true only when has_more equals 1.
            if (msg.what == msgApiDataReceived) {
                try {
                    val response = GsonHolder.fromJson2(msg.obj as String, FeedResponse::class.java)
                    if (response != null && "success" == response.message) {
                        val hasMore = response.hasMore == 1
                        val cells = response.cells
                        // The items are built before the empty check; when cells is null or empty,
                        // null is sent instead of this list.
                        val feedItemList = TikTokUtils.generateFeedItemList(cells, detailParams.detailType, true)

                        // Keeps the last positive offset: offset 40 sets cursor to 40, and a later
                        // reply with 0 leaves it at 40.
                        if (response.offset > 0) {
                            cursor = response.offset
                        }
                        // An empty page is still reported as a success, with null items and the
                        // server's hasMore.
                        if (cells == null || cells.size == 0) {
                            listener?.onMediaList(null, true, hasMore, false, false, false)
                        } else {
                            listener?.onMediaList(DetailManager.inst()
                                    .filterDataFromFeedList(feedItemList), true, hasMore, false, false, false)
                        }
                    } else {
                        listener?.onError(DetailLoadMoreException(
                                "handleMsg:MSG_ARALE_API_DATA_RECEIVED response is null or message is fail", -1), false, false, false, false)
                    }
                } catch (e: Throwable) {
                    // Any parse or cast failure goes to the monitor, is logged under logTag and is
                    // passed on as a generic error with every flag false.
                    ExceptionMonitor.ensureNotReachHere(e,
                            "MSG_ARALE_API_DATA_RECEIVED load more error")
                    ServiceManager.getService(ITLogService::class.java)
                            .e(logTag, "func: handleMsg, msg: " + e + ", " + "MSG_ARALE_API_DATA_RECEIVED load more error")
                    listener?.onError(Exception("MSG_ARALE_API_DATA_RECEIVED load more error"), false, false, false, false)
                }

            } else if (msg.what == msgVisionSearchReceived) {
                // Vision search: arg1 == 1 means success, arg2 == 1 means more pages, and obj
                // holds one CellData JSON string per item.
                try {
                    val isSuccess = msg.arg1 == 1
                    val hasMore = msg.arg2 == 1
                    if (isSuccess) {
                        val resultList = msg.obj as List<String>
                        // An empty successful result reports hasMore as false whatever arg2 said.
                        if (resultList.isEmpty()) {
                            listener?.onMediaList(null, true, false, false, false, false)
                            return
                        } else {
                            val cellDataList = ArrayList<CellData>()
                            for (json in resultList) {
                                val cellData = JSONConverter.fromJson(json, CellData::class.java)
                                cellDataList.add(cellData)
                            }

                            // Built with the two-argument generateFeedItemList, unlike the arale
                            // branch, and filtered through DetailManager before delivery.
                            val itemList = TikTokUtils.generateFeedItemList(cellDataList, detailParams.detailType)
                            listener?.onMediaList(DetailManager.inst().filterDataFromFeedList(itemList), true, hasMore, false,
                                    false, false)
                        }
                    } else {
                        // On failure the server's hasMore is still passed to onError as its second
                        // argument.
                        listener?.onError(Exception("vision search load fail"), hasMore, false, false, false)
                    }
                } catch (e: Throwable) {
                    // Any exception here, such as obj not being a list, becomes an error with
                    // hasMore false and is not sent to the monitor.
                    listener?.onError(Exception("vision search load fail catch exception"), false, false, false, false)
                }

            }
        } else {
            // The user branch (what 0) and the search branch share parsing and delivery. They
            // differ only in the response class and in the category value passed to
            // generateFeedItemList.
            try {
                val jsonString = msg.obj as String
                val isSuccess: Boolean
                var cellList: List<CellData>? = null
                var fetchCategory = 0
                var hasMore = false
                var feedItemList: List<FeedItem>? = null
                if (msg.what == 0) {
                    // User data is parsed as DetailResponse, and its items are built with category
                    // 1.
                    val response = JSONConverter.fromJson(jsonString, DetailResponse::class.java)
                    isSuccess = response != null && "success" == response.message
                    if (isSuccess) {
                        cellList = response.data
                        fetchCategory = 1
                        hasMore = response.hasMore
                        feedItemList = TikTokUtils.generateFeedItemList(cellList, fetchCategory)
                    } else {
                        listener?.onError(DetailLoadMoreException("handleMsg:MSG_USER_DATA_RECEIVED response id empty or message is fail", -1),
                                false,
                                false,
                                false,
                                false)
                        // Returns at once so that no onMediaList follows the error.
                        return
                    }
                } else if (msg.what == msgSearchDataReceived) {
                    // Search results are parsed as ListResponse, and their items are built with
                    // category 12.
                    val response = JSONConverter.fromJson(jsonString, ListResponse::class.java)
                    isSuccess = response != null && "success" == response.message
                    if (isSuccess) {
                        cellList = response.data
                        fetchCategory = 12
                        hasMore = response.hasMore
                        feedItemList = TikTokUtils.generateFeedItemList(cellList, fetchCategory)
                    } else {
                        listener?.onError(
                                DetailLoadMoreException("handleMsg:MSG_SEARCH_DATA_RECEIVED response id empty or message is fail", -1),
                                false,
                                false,
                                false,
                                false)
                        return
                    }
                }

                // Missing or empty cells report a success with null items and the parsed hasMore;
                // otherwise the filtered FeedItems go to the listener.
                if (cellList == null || cellList.size == 0) {
                    listener?.onMediaList(null, true, hasMore, false, false, false)
                } else {
                    listener?.onMediaList(DetailManager.inst().filterDataFromFeedList(feedItemList), true,
                            hasMore, false, false, false)
                }
            } catch (e: Throwable) {
                // Same reporting as the arale branch, with messages naming the user and search
                // branches.
                ExceptionMonitor.ensureNotReachHere(e,
                        "MSG_SEARCH_DATA_RECEIVED or MSG_USER_DATA_RECEIVED load more error")
                ServiceManager.getService(ITLogService::class.java).e(logTag, "func: handleMsg, msg: " + e + ", " + "MSG_SEARCH_DATA_RECEIVED or MSG_USER_DATA_RECEIVED load more error")
                listener?.onError(
                        Exception("handleMsg:MSG_SEARCH_DATA_RECEIVED or MSG_USER_DATA_RECEIVED data error"),
                        false,
                        false,
                        false,
                        false)
            }

        }
    }

    /**
     * Posts group_id, user_id and start_cursor to the load-more endpoint; the result is handled in
     * handleMsg under code 0.
     */
    private class LoadMoreTask internal constructor(private val groupId: Long, private val userId: Long, private val startCursor: Long) : Callable<String> {

        /**
         * Returns null when the POST throws or LorveTraUtils rejects the body. Exceptions are
         * swallowed, so the caller gets no cause.
         */
        override fun call(): String? {
            var response: String? = null
            try {
                val apiUrl = UrlBuilder("https://api.example/ugc/video/v1/load_more/video/")
                // Extra client parameters go on the URL itself, while the paging values travel in
                // the POST body.
                DislikeReporter.addClientExtraParams(apiUrl)
                val params = ArrayList<BasicNameValuePair>()
                params.add(BasicNameValuePair("group_id", groupId.toString()))
                params.add(BasicNameValuePair("user_id", userId.toString()))
                params.add(BasicNameValuePair("start_cursor", startCursor.toString()))
                val result = NetworkUtils.executePost(0, apiUrl.toString(), params)
                // A body that LorveTraUtils does not accept becomes null, which handleMsg turns
                // into onError.
                if (LorveTraUtils.isSuccessResponse(result)) {
                    response = result
                }
            } catch (e: Exception) {
            }

            return response
        }
    }

    /** Like LoadMoreTask: null when the request throws or the body is no success. */
    private class AraleLoadMoreTask(private val araleReqUrl: String?, private val offset: Int, private val hasCount: Int,
                                    private val groupId: Long, private val count: Int) : Callable<String> {
        override fun call(): String? {
            // Without a URL no request is made, and the null result turns into an error in the
            // arale branch.
            if (araleReqUrl.isNullOrEmpty()) {
                return null
            }
            var response: String? = null
            try {
                // The four values are appended after the query that araleReqUrl already carries,
                // for example offset 20, has_count 20, group_id 7 and count 10.
                val apiUrl = UrlBuilder(araleReqUrl)
                apiUrl.addParam("offset", offset)
                apiUrl.addParam("has_count", hasCount)
                apiUrl.addParam("group_id", groupId)
                apiUrl.addParam("count", count)
                // Uses GET, whereas LoadMoreTask and SearchLoadMoreTask use POST.
                val result = NetworkUtils.executeGet(0, apiUrl.toString())
                if (LorveTraUtils.isSuccessResponse(result)) {
                    response = result
                }
            } catch (e: Exception) {
            }
            return response
        }
    }

    /**
     * Posts one page of a search; a null keyword or fromReqId is sent as an empty string.
     */
    private class SearchLoadMoreTask(private val offset: Int, private val count: Int, private val keyword: String?,
                                     private val fromReqId: String?, private val groupId: Long) : Callable<String> {
        override fun call(): String? {
            var response: String? = null
            try {
                val apiUrl = UrlBuilder("https://api.example/api/search/content/")
                // As in LoadMoreTask, extra client parameters go on the URL and the search values
                // in the body.
                DislikeReporter.addClientExtraParams(apiUrl)
                val params = ArrayList<BasicNameValuePair>()
                params.add(BasicNameValuePair("keyword", keyword ?: ""))
                params.add(BasicNameValuePair("offset", offset.toString()))
                params.add(BasicNameValuePair("count", count.toString()))
                params.add(BasicNameValuePair("from_search_id", fromReqId ?: ""))
                params.add(BasicNameValuePair("group_id", groupId.toString()))
                val result = NetworkUtils.executePost(0, apiUrl.toString(), params)
                if (LorveTraUtils.isSuccessResponse(result)) {
                    response = result
                }
            } catch (e: Exception) {
            }
            return response
        }
    }

    companion object {
        /**
         * Tag for the ITLogService errors written in handleMsg.
         */
        private val logTag = "DetailLoadmorePresenter"
    }
}

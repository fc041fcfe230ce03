/*
 * Adds stats reporting, seen-post tracking and empty-list handling to the load, cache and refresh
 * cycle that FeedPageModel drives for one feed list. Each start hook (loadCache, loadData,
 * loadRefresh) calls super first and, only if the load began, stamps a start time on
 * tracker.statsTracker and logs dev_feed_load_start. The matching end hooks (notifyCacheLoaded,
 * handleLoadSuccess, handleLoadFail) turn those stamps into durations, log dev_feed_load_result
 * and set the stamp back to 0, so one start gives at most one result. The lazy helpers tracker and
 * cacheHelper are built around this presenter and share its list, while setRefreshType sets the
 * load type that the refresh events carry.
 */
package app.feed.card

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.group.list.GroupInfo
import app.feed.related.FeedLoader
import app.feed.refresh.prefetch.MissionTracker
import app.feed.refresh.pull.source.CardModelSource
import app.feed.presenter.FeedRefreshPresenter
import app.feed.presenter.PublishFeedPresenter
import app.feed.presenter.SeenPostFilter
import app.file.util.SupremeServer
import app.util2.StringLogUtils
import app.toolkit.Logger2
import app.toolkit.trace.TraceState
import org.json.JSONObject

/**
 * Feed list presenter base class, handles loading, caching, reporting and dedup logic.
 */
abstract class FeedPresenter(
    callBack: CallBack
) : FeedPageModel(callBack),
    FeedLoader.Listener,
    FeedRefreshPresenter.RefreshCallback {

    abstract fun getFeedName(): String
    /**
     * The reported category comes from each concrete feed's getFeedName, so subclasses choose it
     * without overriding getFeedType.
     */
    override fun getFeedType(): String = getFeedName()

    /**
     * This keeps the full CallBack type, which getGroupFromCallBack needs in order to reach
     * CardModelSource.getModel, while the callBack override exposes the same object only as a
     * LoadCallback.
     */
    val feedCallBack: CallBack = callBack

    /**
     * Presenter callback interface, also used to get the current group.
     */
    interface CallBack : LoadCallback<FeedTypeHolder>, CardModelSource

    /**
     * This returns the constructor's callback on every read, so the base class and this class
     * always talk to the same host.
     */
    override val callBack: LoadCallback<FeedTypeHolder> get() = feedCallBack

    /** Last update timestamp, 0 means none. */
    var lastUpdateTime: Long = 0L

    // region Filter
    val missionFilter: PublishFeedPresenter by lazy {
        // Because the helper is lazy, it receives this only on first access, which comes after
        // subclass construction has finished, as long as nothing touches it during construction.
        PublishFeedPresenter(this)
    }

    /** Filter for handling duplicate posts and seen logic. */
    open val cacheHelper: SeenPostFilter by lazy {
        // The helper is open so subclasses can replace it. Every group check, validity test and
        // seen-id update in this class goes through this property, so an override changes all of
        // them together.
        SeenPostFilter(this)
    }

    // endregion

    // region Stats

    /**
     * Tracker for feed stats.
     */
    val tracker: FeedRefreshPresenter by lazy {
        // The statsTracker held here stores the start times and the refreshType that link each
        // start event to its result event.
        FeedRefreshPresenter(this)
    }

    /**
     * Get the current article count.
     * @param articlesOnly If true, only articles marked as [FeedPostItem.flagged] will be counted; otherwise all [FeedPostItem] types are counted.
     */
    fun countArticles(
        list: List<FeedTypeHolder> = dataList,
        articlesOnly: Boolean = false
    ): Int {
        // Only FeedPostItem holders count. For example, [flagged post, plain post, header] gives 2
        // by default and 1 with articlesOnly.
        return list
            .filterIsInstance<FeedPostItem>()
            .let { if (articlesOnly) it.filter { item -> item.flagged } else it }
            .size
    }

    // endregion

    // region Event Handlers

    override fun handleLoadFail(
        errorCode: Int,
        message: String,
        error: Throwable?
    ) {
        // Super runs first, so the base failure handling is done before any stats are read or
        // reset.
        super.handleLoadFail(errorCode, message, error)

        val refreshPresenter = tracker
        // The count is taken once here, but only the refresh branch reports it, as list_count.
        val listSize = countArticles()
        val isFirstLoad = isFirstLoad()
        val isRefresh = isRefreshExecuting()

        // The first matching branch wins. A load that is both a first load and a refresh reports
        // only as a first load, and a load-more failure reports nothing.
        when {
            isFirstLoad -> {
                // First load -> loading_end (fail)
                val stats = refreshPresenter.statsTracker
                val group = refreshPresenter.getMixGroup()
                val category = refreshPresenter.getFeedType()
                if (Logger2.isDebug()) {
                    // Trace lines are written only in debug mode with tracing enabled and started.
                    // Each one logs the time since the trace start and since the last event, then
                    // becomes the last event.
                    if (TraceState.startTime > 0L && TraceState.enabled) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val builder = StringLogUtils.newBuilder("traceEvent:", "FeedPresenter::loadData#fail",
                            ", durationStart:")
                        StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
                        builder.append(TraceState.lastEvent).append("):")
                        TraceState.lastTime =
                            StringLogUtils.logElapsed(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
                        TraceState.lastEvent = "FeedPresenter::loadData#fail"
                    }
                }
                // A zero loadStartTime means no first-load start was recorded, so no result is
                // sent. The reset below runs either way, so a second failure cannot report the
                // same start again.
                if (stats.loadStartTime != 0L) {
                    val duration = System.currentTimeMillis() - stats.loadStartTime
                    val json = JSONObject()
                    json.put("duration", duration)
                    json.put("load_type", stats.refreshType)
                    json.put("category", category)
                    json.put("data_source", "network")
                    // Both counts are 0 because a failed first load has nothing shown and nothing
                    // received.
                    json.put("list_count", 0)
                    json.put("load_count", 0)
                    json.put("group_id", group.id)
                    json.put("result_code", errorCode)
                    json.put("err_msg", message)
                    StringLogUtils.logEvent("dev_feed_load_result", "eventName", "dev_feed_load_result", ": ", json,
                        "AppLogWrapper", "dev_feed_load_result", json)
                    // The reported load type is fixed to "enter_auto" for first loads, even though
                    // the JSON load_type carries stats.refreshType.
                    stats.reportResult(group, "enter_auto", category, errorCode, message)
                }
                stats.loadStartTime = 0L
            }

            isRefresh -> {
                // Refresh -> refresh_end (fail)
                val stats = refreshPresenter.statsTracker
                val group = refreshPresenter.getMixGroup()
                val category = refreshPresenter.getFeedType()
                // refreshStartTime is set by loadRefresh, so this result goes out only for a
                // refresh whose start was logged.
                if (stats.refreshStartTime != 0L) {
                    val duration = System.currentTimeMillis() - stats.refreshStartTime
                    val json = JSONObject()
                    json.put("duration", duration)
                    json.put("load_type", stats.refreshType)
                    json.put("category", category)
                    json.put("data_source", "network")
                    json.put("list_count", listSize)
                    json.put("load_count", 0)
                    json.put("group_id", group.id)
                    json.put("result_code", errorCode)
                    json.put("err_msg", message)
                    StringLogUtils.logEvent("dev_feed_load_result", "eventName", "dev_feed_load_result", ": ", json,
                        "AppLogWrapper", "dev_feed_load_result", json)
                    stats.reportResult(group, stats.refreshType, category, errorCode, message)
                }
                // Clearing the type ends this refresh, so the next setRefreshType call, including
                // "pull", is accepted again.
                stats.refreshType = ""
                stats.refreshStartTime = 0L
            }
        }
    }

    override fun handleLoadSuccess(
        response: ByteArray,
        supremeResponse: SupremeServer.SupremeResponse<ByteArray>
    ): ParseResult<FeedTypeHolder>? {
        // Validate: discard if response.groupId doesn't match tracked groupId
        val feedRequest = cacheHelper
        // The request context is compared with the current group id. A response for any other
        // group returns null before super parses it, so neither the list nor the stats change.
        if (supremeResponse.request.context != feedRequest.getMixGroup().id) {
            return null
        }
        // This state and the count below are read before super merges the page, so they describe
        // the list as it stood before this response.
        val isFirstLoad = isFirstLoad()
        val listCountBefore = countArticles()
        val parseResult = super.handleLoadSuccess(response, supremeResponse)!!

        val refreshPresenter = tracker

        // Only flagged posts in the new page are counted here, not in the merged list.
        val listCountAfter = countArticles(parseResult.list, articlesOnly = true)

        val isRefresh = isRefreshExecuting()

        when {
            isFirstLoad -> {
                // First load -> loading_end (success)
                val stats = refreshPresenter.statsTracker
                if (stats.loadStartTime != 0L) {
                    val json = JSONObject()
                    json.put("duration", System.currentTimeMillis() - stats.loadStartTime)
                    json.put("load_type", stats.refreshType)
                    json.put("category", refreshPresenter.getFeedType())
                    json.put("data_source", "network")
                    json.put("list_count", listCountBefore)
                    // load_count counts every post in the parsed page, flagged or not, unlike
                    // listCountAfter.
                    json.put("load_count", countArticles(parseResult.list))
                    json.put("group_id", refreshPresenter.getMixGroup().id)
                    json.put("result_code", 0)
                    StringLogUtils.logEvent("dev_feed_load_result", "eventName", "dev_feed_load_result", ": ", json,
                        "AppLogWrapper", "dev_feed_load_result", json)
                    stats.reportResult(refreshPresenter.getMixGroup(), "enter_auto", refreshPresenter.getFeedType(), 0, "success")
                }
                stats.loadStartTime = 0L
            }

            // The refresh result is left to reportLoadResult, which gets the old list size and the
            // new page's flagged count.
            isRefresh -> {
                // Refresh -> refresh_end (success)
                refreshPresenter.reportLoadResult(listCountBefore, listCountAfter)
            }
        }

        // After merging, if cacheHelper finds no valid item, the list is cleared unless the
        // current mission group still has unfinished sub-missions. For example, with 3
        // sub-missions and 1 not done the list stays; with all done, or no current group, it is
        // emptied.
        val is_empty = !cacheHelper.hasValidItems(dataList)
        if (is_empty) {
            // Keep the list only while uncompleted sub-missions remain
            val subMissions = MissionTracker.currentGroup?.subMissions?.filter {
                // A null current group or null subMissions becomes an empty list through orEmpty,
                // which counts as nothing pending.
                !MissionTracker.isSubMissionDone(it)
            }.orEmpty()
            if (subMissions.isEmpty()) {
                dataList.clear()
            }
        }
        // The parse result is returned even when the list was just cleared.
        return parseResult
    }

    /**
     * Callback interface requiring the current display ItemList.
     */
    override fun getItemList(): List<FeedTypeHolder> = dataList

    /**
     * Callback interface requiring the current display GroupInfo.
     */
    override fun getModel(): GroupInfo = getGroupFromCallBack()

    /**
     * Retrieve GroupInfo from CallBack.
     */
    fun getGroupFromCallBack(): GroupInfo {
        // The group always comes from the host callback, so the presenter reports whatever group
        // the host currently shows.
        return feedCallBack.getModel()
    }

    override fun isParseResultValid(parseResult: ParseResult<FeedTypeHolder>): Boolean {
        // The result shows whether the list would be replaced, which decides the fallback below.
        val isFirstOrRefresh = isFirstOrRefresh()
        val items = parseResult.list

        // Card types 1..99 are the ones to retain
        val hasValidItems = items.any { item ->
            val sectionType = item.type.value
            // For example, a page with types 5 and 120 is valid because 5 is in 1..99; a page with
            // only 0 and 150 goes to the fallback.
            sectionType in 1..99
        }

        if (hasValidItems) return true

        // No card to retain: still valid if the current list is empty and the page had items,
        // or if this is neither a first load nor a refresh
        val cacheHelper = cacheHelper
        val isCurrentDataEmpty = cacheHelper.getDataList().isEmpty()
        // For example, a refresh that returns only type-0 items while posts are already listed
        // gives false, while the same page gives true when the list is empty or during a
        // load-more.
        return (isCurrentDataEmpty && parseResult.list.isNotEmpty()) || !isFirstOrRefresh
    }

    override fun isSaveCache(): Boolean {
        // This uses the same hasValidItems test that empties the list in handleLoadSuccess, so a
        // list that would be cleared is also never saved.
        return cacheHelper.hasValidItems(dataList)
    }

    fun findArticleIndex(bean: FeedPostItem): Int {
        val helper = cacheHelper

        // Index of the first FeedPostItem, -1 if there is none
        val infoTabIndex = helper.getDataList().indexOfFirst { it is FeedPostItem }

        return helper.getDataList()
            .indexOf(bean)
            .minus(infoTabIndex)
    }

    /**
     * Find the index of the item for [post] in the dataList, relative to the first FeedPostItem.
     */
    fun findPostIndex(post: Feed.Post): Int {
        val helper = cacheHelper

        val infoTabIndex = helper.getDataList().indexOfFirst { it is FeedPostItem }

        // The match is by post id rather than by holder equality, so a different holder for the
        // same post is still found.
        return helper.getDataList()
            .indexOfFirst { it is FeedPostItem && it.post.id == post.id }
            .minus(infoTabIndex)
    }

    override fun loadCache(): Boolean {
        // The cache start event is logged only when super reports that the cache load began.
        val result = super.loadCache()

        if (result) {
            val refreshPresenter = tracker
            val stats = refreshPresenter.statsTracker
            val group = refreshPresenter.getMixGroup()
            val category = refreshPresenter.getFeedType()
            if (Logger2.isDebug()) {
                if (TraceState.startTime > 0L && TraceState.enabled) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val builder = StringLogUtils.newBuilder("traceEvent:", "FeedPresenter::loadCache",
                        ", durationStart:")
                    StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
                    builder.append(TraceState.lastEvent).append("):")
                    TraceState.lastTime =
                        StringLogUtils.logElapsed(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
                    TraceState.lastEvent = "FeedPresenter::loadCache"
                }
            }
            // notifyCacheLoaded reads this stamp to compute the cache duration and then sets it
            // back to 0.
            stats.cacheStartTime = System.currentTimeMillis()
            val json = JSONObject()
            json.put("group_id", group.id)
            json.put("load_type", "enter_auto")
            json.put("data_source", "local")
            json.put("category", category)
            // list_count is 0 because a cache load on entry starts with nothing shown.
            json.put("list_count", 0)
            StringLogUtils.logEvent("dev_feed_load_start", "eventName", "dev_feed_load_start", ": ", json,
                "AppLogWrapper", "dev_feed_load_start", json)
        }

        return result
    }

    override fun loadData(): Boolean {
        val result = super.loadData()
        // First-load tracking is handed to statsTracker only when super accepted the load and it
        // is the first one.
        if (result && isFirstLoad()) {
            val refreshPresenter = tracker
            refreshPresenter.statsTracker.trackFirstLoad(refreshPresenter.getMixGroup(), refreshPresenter.getFeedType())
        }
        return result
    }

    override fun loadRefresh(): Boolean {
        val result = super.loadRefresh()

        if (result) {
            val refreshPresenter = tracker
            // This counts the posts shown when the refresh starts and is reported as list_count.
            val listCount = countArticles()
            val stats = refreshPresenter.statsTracker
            val group = refreshPresenter.getMixGroup()
            val category = refreshPresenter.getFeedType()
            if (Logger2.isDebug()) {
                if (TraceState.startTime > 0L && TraceState.enabled) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val builder = StringLogUtils.newBuilder("traceEvent:", "FeedPresenter::refreshData",
                        ", durationStart:")
                    StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
                    builder.append(TraceState.lastEvent).append("):")
                    TraceState.lastTime =
                        StringLogUtils.logElapsed(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
                    TraceState.lastEvent = "FeedPresenter::refreshData"
                }
            }
            // handleLoadFail reads this stamp to gate and time the refresh failure result.
            stats.refreshStartTime = System.currentTimeMillis()
            val json = JSONObject()
            json.put("group_id", group.id)
            // This holds whatever setRefreshType stored, or a blank if it was never called for
            // this refresh.
            json.put("load_type", stats.refreshType)
            json.put("data_source", "network")
            json.put("category", category)
            json.put("list_count", listCount)
            StringLogUtils.logEvent("dev_feed_load_start", "eventName", "dev_feed_load_start", ": ", json,
                "AppLogWrapper", "dev_feed_load_start", json)
        }
        return result
    }

    override fun onResponse(response: CommonApi.GetFeedResponse?) {
        val cacheHelper = cacheHelper

        val isRefreshing = isRefreshExecuting()
        val isLoadingCache = isLoadingCache

        // >>> Seen Logic
        if (isLoadingCache) {
            // While the cache is loading, every post id in the response is added to seenIds. A
            // null response or null dataList skips this through the safe calls.
            response?.dataList?.let { posts ->
                cacheHelper.seenIds.addAll(posts.map { it.id })
            }
        }

        // Reset flagged flag
        if (isRefreshing) {
            // On refresh, each listed post loses its flagged mark and its id is recorded as seen,
            // so flagged counts afterwards include only posts that are flagged again.
            cacheHelper.getDataList().forEach { item ->
                if (item is FeedPostItem) {
                    item.flagged = false
                    cacheHelper.seenIds.add(item.post.id)
                }
            }
        }
        // <<< Seen Logic
    }

    /**
     * Retrieve the source of FeedItem type in dataList.
     */
    fun getArticleType(post: Feed.Post): Int {
        val helper = cacheHelper
        val index = helper.getDataList().indexOfFirst { it is FeedPostItem && it.post.id == post.id }
        val postItem = helper.getDataList()[index] as FeedPostItem
        // The result is the enum ordinal, so it depends on the declaration order of the dataType
        // enum.
        return postItem.dataType.ordinal
    }

    override fun notifyCacheLoaded() {
        // Read before super hands the parsed cache to the main thread.
        val cacheList = pendingCacheList ?: cacheDataList
        super.notifyCacheLoaded()

        val refreshPresenter = tracker

        val statsTracker = refreshPresenter.statsTracker
        val group = refreshPresenter.getMixGroup()
        val category = refreshPresenter.getFeedType()
        if (Logger2.isDebug()) {
            if (TraceState.startTime > 0L && TraceState.enabled) {
                val currentTimeMillis = System.currentTimeMillis()
                val builder = StringLogUtils.newBuilder("traceEvent:", "FeedPresenter::loadCache#end",
                    ", durationStart:")
                StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
                builder.append(TraceState.lastEvent).append("):")
                TraceState.lastTime =
                    StringLogUtils.logElapsed(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
                TraceState.lastEvent = "FeedPresenter::loadCache#end"
            }
        }
        // A zero cacheStartTime means loadCache logged no start, so no result is sent. The reset
        // below stops a repeated call from reporting twice.
        if (statsTracker.cacheStartTime != 0L) {
            val duration = System.currentTimeMillis() - statsTracker.cacheStartTime
            // The cache list is captured before super runs; if no pending list exists, it falls
            // back to cacheDataList, and only post holders are counted.
            val loadCount = cacheList.filterIsInstance<FeedPostItem>().size
            val json = JSONObject()
            json.put("duration", duration)
            json.put("load_type", "enter_auto")
            json.put("category", category)
            json.put("data_source", "local")
            json.put("list_count", 0)
            json.put("load_count", loadCount)
            json.put("group_id", group.id)
            json.put("result_code", 0)
            StringLogUtils.logEvent("dev_feed_load_result", "eventName", "dev_feed_load_result", ": ", json,
                "AppLogWrapper", "dev_feed_load_result", json)
        }
        statsTracker.cacheStartTime = 0L
    }
    // endregion

    /**
     * Reset all state, clearing content and reset refreshing state.
     */
    open fun resetAll() {
        // The timestamp, the cached list and the visible list are cleared before the refresh state
        // is reset.
        lastUpdateTime = 0L
        cacheDataList.clear()
        this@FeedPresenter.dataList.clear()
        this@FeedPresenter.resetRefreshState()
    }

    /**
     * Set the refresh type, called before refresh triggers, to determine report type.
     * - Blank types are ignored.
     * - While no type is set, any type is accepted.
     * - "pull" does not overwrite a type that is already set.
     */
    fun setRefreshType(type: String) {
        val statsTracker = tracker.statsTracker
        // && binds tighter than ||, so a blank type is always ignored, and "pull" is ignored only
        // when a type is already set. For example, with "click" stored, "pull" keeps "click"; with
        // nothing stored, "pull" is stored; and "click" replaces a stored "pull".
        if (type.isBlank() || statsTracker.refreshType.isNotBlank() && type == "pull") {
            return
        }
        statsTracker.refreshType = type
    }
}

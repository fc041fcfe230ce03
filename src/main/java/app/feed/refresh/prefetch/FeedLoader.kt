/*
 * Times feed loads and reports their results to a FeedRefreshResultLogger for the team.
 * loadStartTime acts as a flag: zero means no first load is being timed. reportResult needs a log
 * map from the group and fetches the group when that map is empty.
 */
package app.feed.refresh.prefetch

import app.async.AsyncResult
import feed.refresh.log.FeedRefreshResultLogger
import app.group.list.GroupInfo2
import app.log.Logger2
import app.mission.cache.GroupManagerCache
import app.trace.TraceState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedLoader {
    var loadStartTime: Long = 0
    var refreshType: String = ""
    var lastLoadTime: Long = 0
    val appLogger = FeedLoadLogger()
    var loadCount: Long = 0
    val teamTracker = FeedRefreshResultLogger("team")
    /** Start of the running refresh and of the cache load, 0 when none is timed. */
    var refreshStartTime: Long = 0
    var cacheStartTime: Long = 0

    /** Called when the first load starts and again when it succeeds: the second call reports the result and clears the start. */
    fun trackFirstLoad(group: GroupInfo2, feedType: String) {
        // Example: on the first call loadStartTime is 0, so the start is logged and stamped. On
        // the second call it is nonzero, so "enter_auto" is reported with code 0 and the stamp is
        // cleared. A third call starts over.
        if (loadStartTime == 0L) return reportLoadStart(group, feedType)
        reportResult(group, "enter_auto", feedType, 0, "success")
        loadStartTime = 0L
    }

    fun reportLoadStart(mixGroup: GroupInfo2, feedType: String) {
        if (Logger2.isEnabled()) {
            TraceState.trace("FeedPresenter::loadData")
        }

        // A millisecond timestamp, never 0 in practice, which marks the load as started for
        // trackFirstLoad.
        loadStartTime = System.currentTimeMillis()

        appLogger.logLoadStart(mixGroup, feedType, refreshType)
    }

    fun reportResult(
        group: GroupInfo2,
        actionType: String,
        feedType: String,
        resultCode: Int,
        resultStep: String
    ) {
        // When the group already carries a log map, it is reported at once on the caller's thread.
        if (group.logPbMap.isNotEmpty()) {
            val logPb = group.logPbMap
            teamTracker.setActionType(actionType, feedType)
            teamTracker.reportResult(logPb, resultCode, resultStep, feedType)
        } else {
            // The coroutine is not tied to any lifecycle, so the report may be sent after this
            // method has returned.
            GlobalScope.launch {
                var logPb = mapOf<String, String>()
                // If the group cannot be loaded, the result is still reported, with an empty map.
                when (val asyncRsp = GroupManagerCache.getManager(group.id).repository.awaitGroup(false)) {
                    is AsyncResult.Success -> {
                        logPb = asyncRsp.data.logPbMap
                    }
                    else -> {}
                }
                teamTracker.setActionType(actionType, feedType)
                teamTracker.reportResult(logPb, resultCode, resultStep, feedType)
            }
        }
    }
}

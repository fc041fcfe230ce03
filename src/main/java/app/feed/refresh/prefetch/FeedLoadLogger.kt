package app.feed.refresh.prefetch

import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.util2.AppLogWrapper
import org.json.JSONObject

/** Reports the start of a team feed load, beside the result that FeedRefreshResultLogger reports. */
class FeedLoadLogger {
    fun logLoadStart(group: GroupInfo2, feedType: String, refreshType: String) {
        val json = JSONObject()
        json.put("tab_name", "team")
        json.put("group_id", group.id)
        json.put("category", feedType)
        json.put("refresh_type", refreshType)
        json.put("log_pb", group.logPbMap.toJsonString())
        AppLogWrapper.reportEventWithJson("feed_refresh", json)
    }
}

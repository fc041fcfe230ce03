package app.feed.drawer

import app.group.list.GroupInfo2
import app.util2.AppLogWrapper
import org.json.JSONObject

/** Reports a group starred (pinned to the top of the drawer list) or unstarred. */
class PinGroupAnalytics {
    fun reportPin(group: GroupInfo2) = report("team_pin", group)

    fun reportUnpin(group: GroupInfo2) = report("team_unpin", group)

    private fun report(event: String, group: GroupInfo2) {
        val json = JSONObject()
        json.put("group_id", group.id)
        json.put("log_pb", JSONObject(group.logPbMap))
        AppLogWrapper.reportEventWithJson(event, json)
    }
}

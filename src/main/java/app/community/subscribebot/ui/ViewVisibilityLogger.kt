/*
 * Logs a one-time "team_show" event for each group whose item view changes visibility, keyed by
 * group id in the show reporter's id set. On each change it builds activity params from the
 * adapter item at that position and fills the event JSON from them.
 */
package app.community.subscribebot.ui

import android.view.View
import app.garrora.track.EntranceReport
import app.paging.ui.ViewVisibilityListener
import app.group.list.GroupInfo2
import app.feed.host.ActivityParams
import org.json.JSONObject
import app.community.util.getActivityPageInfo
import app.community.util.toJsonString
import app.util2.StringLogUtils

internal class ViewVisibilityLogger(private val helper: SubscribeToBotPage) : ViewVisibilityListener {

    override fun onViewVisibleChange(position: Int, visible: Int, view: View) {
        val data = helper.adapter.items[position]
        val reporter = helper.showReporter
        // Fixed values go in here (-1L, 0, empty category); only the position and the item's group
        // come from the callback.
        val fetchActivityParams = ActivityParams(
            helper.activity,
            -1L,
            position,
            0,
            category = "",
            group = GroupInfo2(data.group),
        )
        // each group is reported only once
        if (!reporter.ids.contains(fetchActivityParams.group.id)) {
            // The id is recorded before the event is sent, so any later visibility change for the
            // same group is skipped even if reporting throws.
            reporter.ids.add(fetchActivityParams.group.id)
            val json = JSONObject().apply {
                EntranceReport.fillReportEntrance(this, getActivityPageInfo(fetchActivityParams), "")
                this.put("log_pb", toJsonString(fetchActivityParams.group.logPbMap))
                this.put("member_type", "owner")
                // show_rank is one-based, so a rank of 0 is reported as 1.
                this.put("show_rank", fetchActivityParams.rank + 1)
                this.put("member_cnt", fetchActivityParams.group.memberCount)
                this.put("mark_cnt", fetchActivityParams.group.lightCount)
            }
            StringLogUtils.reportEventWithJson("team_show", "eventName", "team_show", ": ", json, "AppLogWrapper", "team_show", json)
        }
    }


}

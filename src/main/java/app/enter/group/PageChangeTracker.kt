/*
 * Reports a team_show analytics event each time a banner page is selected, building the JSON
 * inside a launchWhenEntered job on the owner's lifecycle scope. Entrance fields come from the
 * owner's page info, and group stats come from the GroupInfo2 loaded out of the MvpContext.
 */
package app.enter.group

import androidx.viewpager2.widget.ViewPager2
import app.graphics.util.getMvpLifecycleScope
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import org.json.JSONObject

class PageChangeTracker(private val owner: EnterGroupBlockView) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        getMvpLifecycleScope(owner).launchWhenEntered {
            val mvpContext = owner.mvpContext
            val pageInfo = owner.activityPageInfo
            val group = mvpContext.load(GroupInfo2.Creator)
            val json = JSONObject()
            EntranceReport.fillReportEntrance(json, pageInfo, "")
            json.put("log_pb", toJsonString(group.logPbMap))
            json.put("member_type", group.relationLabel)
            // The rank is one-based, so position 0 is reported as 1.
            json.put("show_rank", position + 1)
            json.put("member_cnt", group.memberCount)
            json.put("mark_cnt", group.lightCount)
            StringLogUtils.reportEventWithJson(
                "team_show",
                "eventName",
                "team_show",
                ": ",
                json,
                "AppLogWrapper",
                "team_show",
                json
            )
        }
    }

}

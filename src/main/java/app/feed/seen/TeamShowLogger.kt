/*
 * Reports a team_show event the first time each group card becomes visible in the search results.
 * The listener reads the card at the visible position from the adapter and records its group id in
 * the page's seenIds. Later visibility changes for the same group then send nothing.
 */
package app.feed.seen

import android.view.View
import app.community.util.getActivityPageInfo
import app.feed.host.ActivityParams
import app.graphics.util.toJsonString
import app.garrora.track.fillReportEntrance
import app.paging.ui.ViewVisibilityListener
import app.util2.reportEventWithJson
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import org.json.JSONObject

// 团体卡片上报
class TeamShowLogger(
    private val feedFragment: SearchResultController
) : ViewVisibilityListener {

    override fun onViewVisibleChange(position: Int, step: Int, view: View) {
        // Ignores positions at or past the adapter's current item count.
        if (position >= feedFragment.adapter.itemCount) return

        val basePage = feedFragment.basePage

        val bean = feedFragment.adapter.peek(position) as GroupCardBean

        val params = ActivityParams(
            feedFragment.activity,
            rank = position,
            group = bean.group
        )

        // Each group is reported only once per page
        if (basePage.seenIds.contains(params.group.id)) return
        basePage.seenIds.add(params.group.id)

        val pkgParams = JSONObject()

        pkgParams.fillReportEntrance(getActivityPageInfo(params), "")

        pkgParams.put("log_pb", params.group.logPbMap.toJsonString())

        // rank is zero-based, so the first card is sent as position 1.
        pkgParams.put("position", params.rank + 1)
        pkgParams.put("member_type", params.group.relationLabel)
        pkgParams.put("category_name", "feed")

        pkgParams.put("member_cnt", params.group.memberCount)
        pkgParams.put("mark_cnt", params.group.lightCount)
        // Sends only the first tag, and leaves team_tag out when there are no tags.
        params.group.tags.getOrNull(0)?.let { tagDto ->
            pkgParams.put("team_tag", tagDto.name)
        }

        "team_show".reportEventWithJson(pkgParams)
    }
}

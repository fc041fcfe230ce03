/*
 * Joins the group shown on one search-result card, refreshes that card, and reports the outcome as
 * a team_follow_result event. The join runs first, so the report describes the group the server
 * returned on success, or the unchanged group on failure.
 */
package app.feed.seen

import account.login.UserManagerImpl
import app.async.AsyncResult
import app.community.util.getActivityPageInfo
import app.feed.host.GroupActionParams
import app.graphics.util.toJsonString
import app.garrora.track.fillReportEntrance
import app.util2.reportEventWithJson
import app.util2.toast
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import org.json.JSONObject

class JoinGroupAction(
    private val feedFragment: SearchResultController,
    private val bean: GroupCardBean,
    private val position: Int
) {

    suspend fun join() {
        val joinResult = UserManagerImpl.groupManager.joinGroup(bean.group.group)
        if (joinResult is AsyncResult.Success) {
            bean.group = joinResult.data
        } else {
            "加入失败，请稍后再试".toast()
        }

        // Rebinds the row whether or not the join succeeded, so a failed attempt still redraws the
        // card.
        feedFragment.adapter.notifyItemChanged(position)

        // Success is reported as 0, and any other result reports its own code.
        val resultCode = if (joinResult is AsyncResult.Success) 0 else joinResult.result.code

        val params = GroupActionParams(
            feedFragment.activity,
            resultStep = "UserManagerImpl.relatedGroupMgr().joinGroup",
            group = bean.group
        )

        val pkgParams = JSONObject()

        pkgParams.fillReportEntrance(getActivityPageInfo(params), "")
        pkgParams.put("log_pb", params.group.logPbMap.toJsonString())

        pkgParams.put("member_type", params.getMemberRole())
        pkgParams.put("category_name", "feed")

        pkgParams.put("result_code", resultCode)
        // result_step is only attached to failures, that is, when resultCode is nonzero.
        if (resultCode != 0) {
            pkgParams.put("result_step", params.resultStep)
        }
        // Only the first tag is reported, and team_tag is left out when the group has no tags.
        params.group.tags.getOrNull(0)?.let { tagDto ->
            pkgParams.put("team_tag", tagDto.name)
        }
        "team_follow_result".reportEventWithJson(pkgParams)
    }
}

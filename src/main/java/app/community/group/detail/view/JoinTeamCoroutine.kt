/*
 * Joins the group held in a DetailedGroupInfo and updates a GroupDetailPanel with the outcome, as
 * a suspend extension that must be called from a coroutine. Once joinGroup returns, the bottom
 * button leaves its loading state. Success rebinds the content with the merged group and refreshes
 * the presenter. Every outcome shows a toast and reports a team_follow_result event.
 */
package app.community.group.detail.view

import app.util2.toast
import app.util2.reportEventWithJson
import app.garrora.track.fillReportEntrance

import account.login.UserService
import app.async.AsyncResult
import app.community.util.mergeGroup2
import app.group.list.DetailedGroupInfo
import cn.lorrarex.android.toolkit.router.PageInfo
import org.json.JSONObject

internal suspend fun GroupDetailPanel.joinTeamCoroutine(
    detail: DetailedGroupInfo,
    callback: (Any?)->Unit
    ) {

    val joinResult =
        UserService.getInstance().groupManager.joinGroup(detail.group)
    // Cleared before the branch so the button stops loading on failure as well as success.
    bottomButton.cancelLoading()
    if (joinResult is AsyncResult.Success) {
        contentLayout.bindDetail(
            mergeGroup2(detail, joinResult.data),
            callback
        )
        presenter?.refresh()
        toast("加入识区成功")
    } else {
        toast("加入失败，请稍后再试")
    }
    val activityPageInfo: PageInfo = this.activityPageInfo
    val logPbMap = detail.logPbMap
    // Taken from whatever result came back, so failed joins are also logged with their code.
    val followResult = joinResult.result
    val teamFollowParams = JSONObject().apply {
        fillReportEntrance(activityPageInfo, "")
        put("log_pb", JSONObject(logPbMap))
        put("member_type", "member")
        put("category_name", "feed")
        put("result_code", followResult.code)
    }
    reportEventWithJson("team_follow_result", teamFollowParams)
}

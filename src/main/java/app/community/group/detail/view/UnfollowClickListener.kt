/*
 * Handles the click that leaves a group. It puts the bottom button into loading, then calls
 * leaveGroup inside the panel's lifecycle scope. On success it rebinds the content with a copy of
 * the group info whose relation is Undefined, refreshes the presenter and calls
 * showQuitSuccessToast, which subclasses such as TeamLeavePage override. On error it rebinds the
 * unchanged detail and toasts the result's display message. Either way, the result code is then
 * reported as team_unfollow_result.
 */
package app.community.group.detail.view

import app.util2.toast
import app.util2.reportEventWithJson
import app.garrora.track.fillReportEntrance

import account.login.UserService
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.group.list.DetailedGroupInfo
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import org.json.JSONObject

class UnfollowClickListener(
    private val teamPage: GroupDetailPanel,
    private val detail: DetailedGroupInfo,
    private val listener: (Any?)->Unit
):View.OnClickListener {
    override fun onClick(v: View) {
        teamPage.bottomButton.startLoading()
        // launchWhenCreated holds the block until the panel's lifecycle reaches at least CREATED.
        teamPage.lifecycleScope.launchWhenCreated {
            val leaveResult =
                UserService.getInstance().groupManager.leaveGroup(detail.group)
            teamPage.bottomButton.cancelLoading()
            if (leaveResult is AsyncResult.Success) {
                // Only the relation changes in the copy. The original detail is left as it was and
                // is still used below for logging.
                val newInfo = detail.info.toBuilder()
                    .setRelationWithCurUser(Common.RoleType.Undefined)
                    .build()
                teamPage.contentLayout.bindDetail(DetailedGroupInfo(newInfo), listener)
                teamPage.presenter?.refresh()
                teamPage.showQuitSuccessToast()
            } else if (leaveResult is AsyncResult.Error) {
                teamPage.contentLayout.bindDetail(detail, listener)
                val message = leaveResult.result.displayMessage
                toast(message)
            }

            // log
            val activityPageInfo: PageInfo = teamPage.activityPageInfo
            val logPbMap = detail.logPbMap
            // Read from whatever result came back, so failed leaves are also reported with their
            // code.
            val followResult = leaveResult.result
            val teamFollowParams = JSONObject().apply {
                fillReportEntrance(activityPageInfo, "")
                put("log_pb", JSONObject(logPbMap))
                put("member_type", "member")
                put("category_name", "feed")
                put("result_code", followResult.code)
            }
            reportEventWithJson("team_unfollow_result", teamFollowParams)
        }
    }

}

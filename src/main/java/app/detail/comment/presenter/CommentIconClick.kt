/*
 * Handles a tap on the comment icon by first calling showCommentIndicator with null, then sending
 * a comment_icon_click event. The payload is built from the presenter's page info, the current
 * post and the group status model, all read when the tap happens.
 */
package app.detail.comment.presenter

import android.view.View
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.toolkit.Logger2
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class CommentIconClick(private val presenter: DetailCommentPresenter)
    : Function1<View, Unit> {
    override fun invoke(v: View) {
        presenter.showCommentIndicator(null)

        val pageInfo = presenter.activityPageInfo
        val post = presenter.postState.getCurrentPost()
        val groupInfo = presenter.postState.statusModel
        val json = JSONObject()

        EntranceReport.fillReportEntrance(json, pageInfo, "")
        val logPb = post.logPbMap
        // log_pb is put as a JSON string, not as a nested object.
        json.put("log_pb", logPb.toJsonString())
        json.put("team_id", groupInfo.id)
        json.put("post_id", post.id)
        json.put(
            "member_type",
            // role type ordinals: unfollow, owner, member
            when (groupInfo.relationWithCurUser?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
        )

        Logger2.e("AppLogWrapper", "comment_icon_click: $json")
        AppLogNewUtils.onEventV3("comment_icon_click", json)
    }
}

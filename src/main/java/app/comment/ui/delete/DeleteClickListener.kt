/*
 * Handles a tap on the delete button of a comment menu. It shows a confirmation dialog built with
 * the menu's context, giving each button a DeleteCommentClickListener bound to the menu with index
 * 0 or 1. It then logs a "comment_delete_enter" event and closes the menu.
 */
package app.comment.ui.delete

import android.app.Dialog
import android.view.View
import app.graphics.util.toJsonString
import app.share.dialog.SupremeDialog
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import org.json.JSONObject
import unnamed.DeleteCommentClickListener

internal class DeleteClickListener(
    private val menu: DeleteCommentMenu
) : View.OnClickListener {

    override fun onClick(v: View) {
        val dialog: Dialog = this.menu.run {
            val builder = SupremeDialog.Builder(context)
            builder.setTitle("确认删除该评论？")
            builder.setLeftButton("取消", DeleteCommentClickListener(0, this))
            builder.setRightButton("删除", DeleteCommentClickListener(1, this))
            builder.build()
        }
        // Not cancelable, so back presses and outside taps do not dismiss the dialog; the user has
        // to press one of its two buttons.
        dialog.setCancelable(false)
        dialog.show()
        val reporter = menu.reporter
        val logPb = menu.commentEntity.logPb
        val json = JSONObject()
        json.put("log_pb", toJsonString(logPb))
        json.put("post_id", reporter.post.id)
        json.put("team_id", reporter.group.id)
        val relation = reporter.group?.relationWithCurUser
        // Maps the current user's role in the group to a label: non-role becomes "unfollow",
        // administrator becomes "owner" and member becomes "member". Any other role, or a null
        // relation, is logged as "undefined".
        json.put(
            "member_type",
            if (relation != null) when (relation) {
                Common.RoleType.RoleTypeNonrole -> {
                    "unfollow"
                }
                Common.RoleType.RoleTypeAdministrator -> {
                    "owner"
                }
                Common.RoleType.RoleTypeMember -> {
                    "member"
                }
                else -> "undefined"
            } else "undefined"
        )
        json.put("entrance", "comment_choice")
        StringLogUtils.reportEventWithJson(
            "comment_delete_enter",
            json
        )
        // The menu is closed only after the dialog is shown and the event is logged, so the dialog
        // does not depend on the menu staying open.
        this.menu.cancel()
    }
}

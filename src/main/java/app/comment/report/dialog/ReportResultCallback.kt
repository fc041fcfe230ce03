/*
 * Handles the outcome of the report popup. On success it shows a confirmation message through the
 * main-thread poster and asks the dialog to post a removal event and lower the post's comment
 * count. Any other non-null result shows a failure message. Every call, null included, is then
 * logged as a choice result with action type TIP.
 */
package app.comment.report.dialog

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils
import comment.event.CommentRemoveEvent

class ReportResultCallback(private val dialog: ReportCommentDialog) : (AsyncResult<*>?) -> Unit {
    override fun invoke(it: AsyncResult<*>?) {
        when (it) {
            is AsyncResult.Success -> {
                if ("举报成功".isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                StringLogUtils.submitSecondaryCallback(
                        "举报成功",
                        poster = MainThreadPoster
                )
                dialog.postEventAndUpdateCount(CommentRemoveEvent(dialog.commentEntity))
            }
            // A null result shows nothing and changes no count, but it still falls through to the
            // logging below.
            null -> {
            }
            else -> {
                if ("举报失败".isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                StringLogUtils.submitSecondaryCallback(
                        "举报失败",
                        poster = MainThreadPoster
                )
            }
        }
        dialog.reporter.logChoiceResult(
                actionType = TIP,
                logPb = dialog.commentEntity.logPb,
                report = it
        )
    }
}

/*
 * A click handler for the report button. It closes the dialog, then pushes a ReportPopup onto the
 * activity presenter as a bottom-entering sub-window. The popup is given the comment's id, its
 * author's user id and the current post, and ReportResultCallback receives its outcome.
 */
package app.comment.report.dialog

import android.view.View
import app.comment.report2.ReportPopup
import app.feed.item.type.PostItemBinder
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.pushExtraIndicatorPresenter

class ReportClickListener(private val activity: ReportCommentDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.cancel()
        // If activityPresenter is null, no popup appears, although the dialog has already been
        // cancelled.
        activity.presenter.activityPresenter?.pushExtraIndicatorPresenter(
                ReportPopup(
                        activity.mvpContext,
                        activity.commentEntity.id,
                        activity.commentEntity.user.userId,
                        activity.mvpContext.load(PostItemBinder)
                ),
                SubWindowIntent(),
                AnimType.BOTTOM_ENTER,
                ReportResultCallback(activity)
        )
    }
}

/**
 * This is the action type that ReportResultCallback uses when logging choice results.
 */
internal const val TIP = "tip"

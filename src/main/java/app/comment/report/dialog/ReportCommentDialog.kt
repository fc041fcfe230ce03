/*
 * A concrete comment action sheet titled with the author's name and the comment text, adding a
 * report button after the base reply and copy buttons. The report button hands control to
 * ReportClickListener, and the popup's result comes back to this dialog through
 * ReportResultCallback.
 */
package app.comment.report.dialog

import android.os.Bundle
import app.comment.produce.view.Startable
import app.comment.report.AbstractCommentReportActivity
import app.comment.report.CommentReporter
import comment.action.PresenterContextHolder
import comment.cell.CommentBase2

open class ReportCommentDialog(
        presenter: PresenterContextHolder,
        produceStarter: Startable,
        reporter: CommentReporter,
        commentEntity: CommentBase2
) : AbstractCommentReportActivity(
        presenter,
        produceStarter,
        commentEntity,
        reporter
) {
    /**
     * Example: author name "A" and text "hi" give the title "A:hi".
     */
    override fun buildTitle(commentEntity: CommentBase2): String = "${commentEntity.user.name}:${commentEntity.text}"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base buttons are added first, so the report button always comes last in the sheet.
        super.onCreate(savedInstanceState)
        createButton("举报").also { btnReport ->
            btnReport.setOnClickListener(ReportClickListener(this))
            addButton(btnReport)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

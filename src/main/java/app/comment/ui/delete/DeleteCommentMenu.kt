/*
 * Action menu for a comment written by the current user. Its title is the author's name, the
 * "(自己):" marker and the comment text. onCreate adds one red "删除" button that opens the
 * confirmation dialog through DeleteClickListener. The class is open so that ReplyDeleteMenu can
 * change which event a successful delete posts.
 */
package app.comment.ui.delete

import android.os.Bundle
import android.widget.TextView
import comment.action.PresenterContextHolder
import comment.cell.CommentBase2
import app.comment.produce.view.Startable
import app.comment.report.AbstractCommentReportActivity
import app.comment.report.CommentReporter
import com.lorrarex.android.community.supreme.R

internal open class DeleteCommentMenu(
    presenterWrapper: PresenterContextHolder,
    produceStarter: Startable,
    reporter: CommentReporter,
    commentEntity: CommentBase2
) : AbstractCommentReportActivity(presenterWrapper, produceStarter, commentEntity, reporter) {

    override fun buildTitle(commentEntity: CommentBase2): String {
        // The 100 is only the builder's starting capacity; longer names or texts grow the buffer
        // instead of being cut off.
        val stringBuilder = StringBuilder(100).apply {
            append(commentEntity.user.name)
            append("(自己):")
            append(commentEntity.text)
        }
        return stringBuilder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button is styled and wired before addButton, so it is already complete when it is
        // placed in the menu.
        this.createButton("删除").let { it: TextView ->
            it.setTextColor(it.context.resources.getColor(R.color.danger_500))
            it.setOnClickListener(DeleteClickListener(this))
            this.addButton(it)
        }
    }
}

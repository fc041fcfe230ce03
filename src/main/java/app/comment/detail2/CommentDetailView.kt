/*
 * Placeholder view whose content is a ReplyView, exposed as contentView for the presenter's input
 * text and hint.
 */
package app.comment.detail2

import android.content.Context
import app.reply.view.ReplyView
import app.ui.component.PlaceHolderView

class CommentDetailView(
    context: Context
) : PlaceHolderView(context) {

    lateinit var contentView: ReplyView

    init {
        setContentView(ReplyView(this.context).also { contentView = it })
    }

}

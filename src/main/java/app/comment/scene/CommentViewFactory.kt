/*
 * Adds the comment card to the base list factory: the comment-list card type gets a full-width,
 * wrap-content CommentItemView built with the listener, reporter and scene style. Every other type
 * goes to the base factory, which also builds the footer and title rows and throws on unknown
 * types.
 */
package app.comment.scene

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.CardType
import app.comment.detail.CommentReporter
import app.post.listener.PostActionListener
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentItemView

class CommentViewFactory(private val commentListCallback: PostActionListener,
                         private val commentListReporter: CommentReporter,
                         private val style: CommentScene) : ListViewFactory() {


    override fun createView(context: Context, type: Int): View {
        return if (type == CardType.TYPE_COMMENT_LIST_CARD.value) {
            CommentItemView(context, commentListCallback, commentListReporter, style).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            super.createView(context, type)
        }
    }

}

/*
 * Adds the reply rows to the base list factory. The reply card type gets a ReplyItemView wired to
 * the callback, and the reply title type gets a 14sp bold black TextView. Any other type is
 * delegated to the base factory, which builds the footer and comment title or throws.
 */
package app.comment.scene

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.CardType
import app.anim.config.Dimens
import app.comment.detail2.CommentListener
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.ReplyItemView

class ReplyViewFactory(private val callback: CommentListener, var replyCount: Long?) :
    ListViewFactory() {

    override fun createView(context: Context, type: Int): View {

        return if (type == CardType.TYPE_REPLY_LIST_CARD.value) {
            ReplyItemView(context, callback).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else if (type == CardType.TYPE_REPLY_LIST_TITLE.value) {
            TextView(context).apply {
                textSize = 14f
                setTextColor(Color.BLACK)
                paint.isFakeBoldText = true
                // Unlike the 17sp comment title, this title sets only horizontal margins and no
                // top or bottom spacing.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = Dimens.horizontalMargin
                    leftMargin = Dimens.horizontalMargin
                }
            }
        } else {
            // The base factory handles the no-more footer and throws RuntimeException on any type
            // left unmatched.
            super.createView(context, type)
        }
    }
}

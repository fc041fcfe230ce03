/*
 * Lays out a vertical bar holding a title bar of height Dimens.TITLE_BAR_HEIGHT labelled 评论;
 * setCommentCount rewrites that title, and input clicks are handed to a CommentInputBar.
 */
package app.comment.detail

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import ui.titlebar.TitleBar

class CommentBarView(context: Context) : LinearLayout(context) {
    val commentInput: CommentInputBar = CommentInputBar(context)
    lateinit var titleBarView: TitleBar

    init {
        orientation = VERTICAL

        titleBarView = TitleBar(getContext()).apply {
            titleText = SpannableString("评论")
            titleTextSize = 16f
            titleTextColor = Color.BLACK
            createTitleView()
        }
        addView(titleBarView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT))
    }

    fun setCommentCount(count: Long){
        // A count of 12 shows as "评论 · 12"; titleBarView is set in init, so this can be called
        // right after construction.
        titleBarView.setTitle("评论 · $count")
    }

    fun setOnClickCommentInputListener(l: (View) -> Unit){
        commentInput.setOnClickCommentInputListener(l)
    }
}

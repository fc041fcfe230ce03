/*
 * Lays out the post page: an ArticleScrollView fills this frame and stacks the article, a divider,
 * the comment count header and the comment list in that order. Touch listeners are forwarded to
 * the scroll view, and the header text shows the comment count.
 */
package app.feed.postcontent

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.web.ArticleScrollView
import app.gesture.callback.TouchCallback
import app.gesture.listener.TouchListener

class PostContentView(context: Context) : FrameLayout(context), TouchListener {
    val articleView: ArticleScrollView = ArticleScrollView(context)
    /**
     * Built in init, so it is set before addContent, scrollToComments or setCommentCount can use
     * it.
     */
    lateinit var commentCountView: TextView

    init {
        // Only the bottom padding is replaced. The frame's other padding is kept.
        setPadding(paddingLeft, paddingTop, paddingRight, Dimens.contentPaddingBottom)
        commentCountView = TextView(context).apply {
            text = "评论 · 0"
            textSize = 17f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            setPadding(0, 0, 0, Dimens.commentCountPaddingBottom)
        }
        addView(articleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    // 依次放入正文、分割线、评论数标题和评论列表
    fun addContent(articleView: View, commentView: View) {
        // The parameter shadows the property, so this. is needed. The add order sets the vertical
        // order on screen.
        this.articleView.addView(
            articleView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        val divider = View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }
        val dividerParams = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dividerHeight).apply {
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
            topMargin = Dimens.dividerTopMargin
            bottomMargin = Dimens.dividerBottomMargin
        }
        this.articleView.addView(divider, dividerParams)
        val countParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = Dimens.horizontalMargin
        }
        this.articleView.addView(commentCountView, countParams)
        this.articleView.addView(
            commentView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    fun scrollToComments(listener: ArticleScrollView.ScrollCallback?) {
        // Scrolls to the header rather than the list, so the "评论 · n" title appears above the
        // comments.
        articleView.scrollToView(commentCountView, listener)
    }

    override fun addListener(listener: TouchCallback) {
        articleView.addListener(listener)
    }

    override fun removeListener(listener: TouchCallback) {
        articleView.removeListener(listener)
    }

    fun setCommentCount(count: Long) {
        // For example, count 12 shows "评论 · 12". Until the first call the header reads "评论 · 0".
        commentCountView.text = "评论 · $count"
    }
}

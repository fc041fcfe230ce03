/*
 * Builds a one-line meta row for a post with the comment count, the light count and the relative
 * post time, left to right. Each part is shown only when its ArticleCardBottomStyle flag is set.
 * The style is kept as a field because bindPost also reads it to choose the time's text. Views
 * that were not built stay null and are skipped when binding.
 */
package app.feed.card.view2

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens
import app.cache.image.TimeFormatter
import app.feed.article.layout.FeedPostItemView
import app.feed.card.style.ArticleCardBottomStyle
import app.util2.StringLogUtils

class PostMetaView(context: Context, private val style: ArticleCardBottomStyle) :
        FeedPostItemView(context) {

    var timeView: TextView? = null
    var commentCount: TextView? = null
    var lightCount: TextView? = null

    init {
        orientation = HORIZONTAL
        if (style.showCommentAndLight) {
            commentCount = TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = Dimens.smallGap
                setTextColor(Dimens.textColor)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment, 0, 0, 0)
            }
            val commentCountLp = LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.itemSize)
            commentCountLp.gravity = Gravity.CENTER_VERTICAL
            addView(commentCount, commentCountLp)
        }


        if (style.showCommentAndLight) {
            lightCount = TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Dimens.textColor)
                compoundDrawablePadding = Dimens.smallGap
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_light, 0, 0, 0)
            }
            val lightCountLp = LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.itemSize)
            lightCountLp.gravity = Gravity.CENTER_VERTICAL
            lightCountLp.leftMargin = Dimens.smallMargin

            addView(lightCount, lightCountLp)
        }

        if (style.showTime) {
            timeView = TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Dimens.textColor)
            }

            val timeLp =
                    LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.itemSize).apply {}

            // The gap before the time exists only when counts come before it; when the time is
            // shown alone, the row starts flush.
            if (style.showCommentAndLight) {
                timeLp.marginStart = Dimens.smallMargin
            }
            addView(timeView, timeLp)
        }
    }

    override fun bindPost(post: Feed.Post) {
        // postTime is multiplied by 1000 before formatting, so it is read as seconds: 1,000
        // becomes 1,000,000. When counts are shown, the time gets a leading "· " separator to set
        // it apart from them; otherwise the formatted time stands alone.
        val timeText = if (style.showCommentAndLight)
            StringLogUtils.createBuilderWithString("\u00b7 ")
                    .append(TimeFormatter.formatRelativeTime(post.postTime * 1000)).toString()
        else TimeFormatter.formatRelativeTime(post.postTime * 1000)
        timeView?.text = timeText
        commentCount?.text = post.commentCount.toString()
        lightCount?.text = post.lightInfo.memberLightCount.toString()
    }
}

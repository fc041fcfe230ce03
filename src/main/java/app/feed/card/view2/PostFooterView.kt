/*
 * Builds the bottom strip of a post card from an ArticleCardBottomStyle: an optional author row on
 * the left and, filling the rest of the width, a container holding the light and comment counts.
 * Each optional part is created only when its style flag is set, so the matching field stays null
 * otherwise. bindPost then writes a post's counts and poster into whichever parts exist, and it
 * can be called again for another post.
 */
package app.feed.card.view2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens
import app.community.util.bindImage
import app.feed.article.layout.FeedPostItemView
import app.feed.card.style.ArticleCardBottomStyle
import app.image.request.ImageRequest2

/**
 * 帖子底部: 作者信息, 以及点亮数和评论数
 */
class PostFooterView(context: Context, style: ArticleCardBottomStyle) :
        FeedPostItemView(context) {
    lateinit var commentAndLightContainer: LinearLayout
    var lightCount: TextView? = null
    var commentCount: TextView? = null

    var authorView: AuthorRowView? = null

    init {
        orientation = HORIZONTAL

        if (style.showAuthorInfo) {
            authorView = AuthorRowView(context)
            val authorLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            authorLp.gravity = Gravity.CENTER_VERTICAL
            addView(authorView, authorLp)
        }
        // With right-to-left direction the first child goes at the right edge, so the light count
        // sits rightmost and the comment count sits to its left.
        commentAndLightContainer = LinearLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        // Zero width with weight 1 makes the container take all the width left after the author
        // row, which pushes the counts to the far right.
        val containerLp = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        containerLp.weight = 1f
        addView(commentAndLightContainer, containerLp)

        if (style.showCommentAndLight) {
            lightCount = TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Dimens.textColor)
                compoundDrawablePadding = Dimens.smallGap
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_light, 0, 0, 0)
            }
            val lightCountLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.itemSize)
            lightCountLp.gravity = Gravity.CENTER_VERTICAL
            commentAndLightContainer.addView(lightCount, lightCountLp)
        }

        if (style.showCommentAndLight) {
            commentCount = TextView(context).apply {
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = Dimens.smallGap
                setTextColor(Dimens.textColor)
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment, 0, 0, 0)
            }
            val commentCountLp = LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.itemSize)
            // In this right-to-left container the start margin is on the right side, so it
            // separates the comment count from the light count.
            commentCountLp.marginStart = Dimens.margin
            commentCountLp.gravity = Gravity.CENTER_VERTICAL
            commentAndLightContainer.addView(commentCount, commentCountLp)
        }
    }


    /**
     * The null-safe calls skip any view the style did not create. Without an author row, the
     * poster is never read.
     */
    override fun bindPost(post: Feed.Post) {
        commentCount?.text = post.commentCount.toString()
        lightCount?.text = post.lightInfo.memberLightCount.toString()
        authorView?.let { authorView ->
            val poster = post.poster;
            authorView.avatarView.bindImage(ImageRequest2(poster.avatar.url, null))
            authorView.name.text = poster.nickname
        }
    }

}

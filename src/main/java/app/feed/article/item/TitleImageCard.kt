/*
 * Builds a feed card with a vertical column holding a title and a bottom info row, plus a square
 * image pinned to the end edge, both inside one FrameLayout. The top margins of the column and the
 * image depend on whether the card is a profile-subscription card. bindContent passes the whole
 * post to the title, the info row and the image.
 */
package app.feed.article.item

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view.FeedCategory
import app.feed.card.view2.CardImageView
import app.feed.card.view2.CardTitleView
import app.feed.card.view2.PostFooterView
import app.feed.card.view2.PostMetaView
import app.feed.postview.StandardPostView
import com.android.community.supreme.generated.Feed

class TitleImageCard(context: Context, style: ArticleCardState) : StandardPostView(context, style) {
    private lateinit var container: FrameLayout
    private lateinit var leftContainer: LinearLayout
    private lateinit var title: CardTitleView
    private lateinit var rightImage: CardImageView

    /**
     * This reads the card's style property. Profile-subscription cards use mediaTopMargin, the
     * same offset the cover cards give their covers, and the others use rightImageTopMargin.
     */
    private fun getRightImageTopMargin() = if (style.cardStyle.category == FeedCategory.SUBSCRIBE_PROFILE) {
        Dimens.mediaTopMargin
    } else {
        Dimens.rightImageTopMargin
    }

    override fun initContent(style: ArticleCardState) {
        container = FrameLayout(context)
        addView(container, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = gap
            leftMargin = gap
            bottomMargin = Dimens.leftBottomMargin
        })
        leftContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val contentMargin = Dimens.contentRightMargin

        // The column fills the width minus contentMargin at the end. It starts flush at the top
        // only for profile-subscription cards.
        container.addView(leftContainer, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = if (this@TitleImageCard.style.cardStyle.category == FeedCategory.SUBSCRIBE_PROFILE) {
                0
            } else {
                Dimens.spacing
            }
            rightMargin = contentMargin
        })
        rightImage = CardImageView(context, true)
        // Added after the column, the image is drawn above it wherever the two overlap.
        container.addView(rightImage, FrameLayout.LayoutParams(Dimens.coverSize, Dimens.coverSize).apply {
            gravity = Gravity.END
            topMargin = getRightImageTopMargin()
        })
        title = CardTitleView(context)
        leftContainer.addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // The bottom info view depends on the feed category
        bottomInfo = when (style.cardStyle.category) {
            // The when must cover every category to compile. The layout params set in each branch
            // are replaced when the row is added to the column below.
            FeedCategory.GROUP_FEED, FeedCategory.MIX_FEED -> PostMetaView(context,
                style.cardStyle.bottomStyle).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }

            FeedCategory.SUBSCRIBE_PROFILE -> PostFooterView(context, style.cardStyle.bottomStyle).apply {
                layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                    rightMargin = contentMargin
                }
            }
        }
        // Inside the vertical column, the row sits under the title, separated by smallSpacing.
        leftContainer.addView(bottomInfo, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.smallSpacing
        })
    }

    override fun bindContent(post: Feed.Post) {
        title.bindPost(post)
        // The ?. call skips the info row when bottomInfo is null. The title and image are lateinit
        // and need initContent to have run first.
        bottomInfo?.bindPost(post)
        rightImage.bindPost(post)
    }
}

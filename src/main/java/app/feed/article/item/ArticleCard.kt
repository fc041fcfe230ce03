/*
 * Lays out an article card as a title over a wide 16:9 cover image. initContent builds both views
 * once and bindContent fills them per post, so bindContent must only run after initContent,
 * because both fields are lateinit.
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
import app.feed.postview.BasePostView
import com.android.community.supreme.generated.Feed

class ArticleCard(context: Context, style: ArticleCardState) : BasePostView(context, style) {
    private lateinit var articleTitle: CardTitleView
    private lateinit var bigImage: CardImageView

    // 16:9 image spanning the content width
    private fun getBigImageHeight() = 9 * (Dimens.screenWidth - gap * 2 - Dimens.spacing * 2) / 16

    override fun initContent(style: ArticleCardState) {
        articleTitle = CardTitleView(context)
        addView(articleTitle, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // This reads the card's own style property, not the initContent parameter.
            // Profile-subscription cards get no top gap above the title.
            topMargin = if (this@ArticleCard.style.cardStyle.category == FeedCategory.SUBSCRIBE_PROFILE) {
                0
            } else {
                Dimens.spacing
            }
            rightMargin = Dimens.contentRightMargin
        })
        bigImage = CardImageView(context)
        // The height comes from getBigImageHeight. With screen width 1080, gap 24 and spacing 32,
        // it is 9 * (1080 - 48 - 64) / 16 = 8712 / 16 = 544 after integer truncation.
        addView(bigImage, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getBigImageHeight()).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.bigImageTopMargin
            leftMargin = Dimens.bigImageSideMargin
            rightMargin = Dimens.bigImageSideMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        articleTitle.bindPost(post)
        bigImage.setUrl(post.cover.url)
    }
}

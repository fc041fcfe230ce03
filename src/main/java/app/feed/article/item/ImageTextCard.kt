package app.feed.article.item

import android.content.Context
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.CardImageView
import com.android.community.supreme.generated.Feed

/**
 * Title and description above the post's first image (TYPE_TITLE_TEXT_AND_*_IMAGE).
 */
class ImageTextCard(context: Context, style: ArticleCardState) : TextOnlyCard(context, style) {
    lateinit var image: CardImageView

    override fun initContent(style: ArticleCardState) {
        super.initContent(style)
        image = CardImageView(context)
        addView(image, LinearLayout.LayoutParams(-1, 9 * (Dimens.screenWidth - gap * 2) / 16).apply {
            leftMargin = gap
            rightMargin = gap
            topMargin = Dimens.spacing
        })
    }

    override fun bindContent(post: Feed.Post) {
        super.bindContent(post)
        image.bindPost(post)
    }
}

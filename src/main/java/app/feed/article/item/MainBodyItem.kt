/*
 * Lays out a post's body text with a square thumbnail at its right edge, both inside one
 * FrameLayout. initContent builds the container, the text and the image once. bindContent fills
 * the text from the post description and loads the cover URL into the image.
 */
package app.feed.article.item

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.postview.BasePostView
import app.feed.postview.StandardPostView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.CardImageView
import com.android.community.supreme.generated.Feed

class MainBodyItem(context: Context, style: ArticleCardState) : StandardPostView(context, style) {

    lateinit var container: FrameLayout
    lateinit var mainBodyText: TextView
    lateinit var image: CardImageView

    override fun initContent(style: ArticleCardState) {
        container = FrameLayout(context)
        // The same Dimens.lineSpacing value serves twice: as the container's top margin and as
        // extra spacing between text lines.
        val posX = Dimens.lineSpacing
        addView(container, LinearLayout.LayoutParams(-1, -2).apply {
            rightMargin = BasePostView.gap
            leftMargin = BasePostView.gap
            topMargin = posX
        })

        mainBodyText = TextView(context).apply {
            textSize = 14f
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
            setLineSpacing(posX.toFloat(), 1f)
        }
        container.addView(mainBodyText, FrameLayout.LayoutParams(-1, -2).apply {
            // FrameLayout draws children over one another, so this right margin is what keeps the
            // text off the area of the end-aligned image.
            rightMargin = Dimens.bodyTextRightMargin
        })

        image = CardImageView(context)
        // Square image of Dimens.bodyImageSize on each side, pinned to the end edge and pushed
        // down by its own top margin.
        container.addView(image, FrameLayout.LayoutParams(Dimens.bodyImageSize, Dimens.bodyImageSize).apply {
            gravity = Gravity.END
            topMargin = Dimens.bodyImageTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        mainBodyText.text = post.desc
        image.setUrl(post.cover.url)
    }
}

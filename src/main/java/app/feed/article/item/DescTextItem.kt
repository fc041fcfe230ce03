/*
 * Shows a post's description as a full-width text block with side insets; initContent builds the
 * TextView once and bindContent only replaces its text.
 */
package app.feed.article.item

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.postview.BasePostView
import app.feed.card.style.ArticleCardState
import com.android.community.supreme.generated.Feed

class DescTextItem(context: Context, style: ArticleCardState) : BasePostView(context, style) {

    lateinit var descText: TextView

    override fun initContent(style: ArticleCardState) {
        descText = TextView(context).apply {
            textSize = 14f
            // A long description stops at three lines and ends in an ellipsis instead of making
            // the row taller.
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
            // Dimens.lineSpacing is added as extra pixels between lines, and the multiplier of 1
            // leaves normal spacing otherwise unchanged.
            setLineSpacing(Dimens.lineSpacing.toFloat(), 1f)
        }
        addView(descText, LinearLayout.LayoutParams(-1, -2).apply {
            rightMargin = gap
            leftMargin = gap
            topMargin = Dimens.descTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        descText.text = post.desc
    }
}

package app.feed.article.item

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.CardTitleView
import app.feed.postview.StandardPostView
import com.android.community.supreme.generated.Feed

/**
 * Title above the post's description text (TYPE_TITLE_AND_TEXT); the text is set like DescTextItem's.
 */
open class TextOnlyCard(context: Context, style: ArticleCardState) : StandardPostView(context, style) {
    lateinit var title: CardTitleView
    lateinit var descText: TextView

    override fun initContent(style: ArticleCardState) {
        title = CardTitleView(context, 2)
        addView(title, LinearLayout.LayoutParams(-1, -2).apply {
            leftMargin = gap
            rightMargin = gap
            topMargin = Dimens.titleTopMargin
        })
        descText = TextView(context).apply {
            textSize = 14f
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
            setLineSpacing(Dimens.lineSpacing.toFloat(), 1f)
        }
        addView(descText, LinearLayout.LayoutParams(-1, -2).apply {
            leftMargin = gap
            rightMargin = gap
            topMargin = Dimens.descTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        title.bindPost(post)
        descText.text = post.desc
    }
}

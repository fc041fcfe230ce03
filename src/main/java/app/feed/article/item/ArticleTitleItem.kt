/*
 * A post row that holds a single-line card title; initContent creates and places it once, and
 * bindContent hands each post to it.
 */
package app.feed.article.item

import android.content.Context
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.view.FeedCategory
import app.feed.postview.BasePostView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.CardTitleView
import com.android.community.supreme.generated.Feed

class ArticleTitleItem(context: Context, style: ArticleCardState) : BasePostView(context, style) {

    lateinit var articleTitle: CardTitleView

    override fun initContent(style: ArticleCardState) {
        articleTitle = CardTitleView(context, maxLine = 1)
        val category = this.style.cardStyle.category
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height, inset by gap on
        // both sides.
        addView(articleTitle, LinearLayout.LayoutParams(-1, -2).apply {
            rightMargin = gap
            leftMargin = gap
            // Subscribe-profile cards get no top margin, and every other category gets
            // Dimens.titleTopMargin.
            topMargin = if (category == FeedCategory.SUBSCRIBE_PROFILE) 0 else Dimens.titleTopMargin
        })
    }

    override fun bindContent(post: Feed.Post) {
        articleTitle.bindPost(post)
    }
}

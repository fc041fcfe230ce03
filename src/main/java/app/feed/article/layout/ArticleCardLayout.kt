package app.feed.article.layout

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.view2.SourceTextView
import app.feed.card.view2.SubCardTitleView
import com.android.community.supreme.generated.Feed

/**
 * Link card with a full-width media on top (made by the subclass), then the linked article's
 * title and its source line.
 */
abstract class ArticleCardLayout(context: Context) : RoundRectCardBase(context) {

    val articleTitle = SubCardTitleView(context)
    val subscribe = CardSourceView(context)

    init {
        addView(createImageContainer(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        articleTitle.setPadding(Dimens.spacingSmall, 0, Dimens.spacingSmall, 0)
        addView(articleTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(subscribe, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Called once, from the constructor, before the title is added. */
    abstract fun createImageContainer(): View
}

/** The source line under a card's title: the card text or the source name of the post. */
class CardSourceView(context: Context) : LinearLayout(context) {
    val source = SourceTextView(context).apply { textSize = 12f }

    init {
        setPadding(Dimens.spacingSmall, 0, Dimens.spacingSmall, Dimens.spacingSmall)
        addView(source, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindPost(post: Feed.Post) = source.bindSourceText(post)
}

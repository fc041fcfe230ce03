/*
 * An expandable post card with a large image block. createLinkContainer builds the
 * ImageMediaHolder and keeps it in articleInfoAndBigImage. bindContent then runs updateContent and
 * passes each post to the holder's image, title and subscribe views.
 */
package app.feed.article.item

import android.content.Context
import app.feed.list2.PostConverter
import app.feed.postview.ExpandablePostView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.ImageMediaHolder
import app.feed.article.layout.ArticleCardLayout
import com.android.community.supreme.generated.Feed

class ArticleImageItem(context: Context, style: ArticleCardState, itemLinkCallback: PostConverter?) :
    ExpandablePostView(context, style, itemLinkCallback) {

    lateinit var articleInfoAndBigImage: ImageMediaHolder

    override fun bindContent(post: Feed.Post) {
        updateContent(post)
        articleInfoAndBigImage.imageContainer.bindPost(post)
        articleInfoAndBigImage.articleTitle.bindPost(post)
        articleInfoAndBigImage.subscribe.bindPost(post)
    }

    override fun createLinkContainer(): ArticleCardLayout {
        // The lateinit field is set only here, so a bindContent call made before this would throw
        // on first access.
        return ImageMediaHolder(context).also { articleInfoAndBigImage = it }
    }
}

/*
 * A text post row with a side image. createLinkContainer builds the RightImageHolder and keeps it
 * in articleInfoAndRightImage. bindContent runs bindContent2 first, then binds the holder's title,
 * subscribe and right image to the post.
 */
package app.feed.article.item

import android.content.Context
import app.feed.list2.PostConverter
import app.feed.postview.TextPostItemView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.RightImageHolder
import app.feed.article.layout.SideTitleCardLayout
import com.android.community.supreme.generated.Feed

class RightImageItem(context: Context, style: ArticleCardState, itemLinkCallback: PostConverter?) :
    TextPostItemView(context, style, itemLinkCallback) {

    lateinit var articleInfoAndRightImage: RightImageHolder

    override fun bindContent(post: Feed.Post) {
        bindContent2(post)
        articleInfoAndRightImage.title.bindPost(post)
        articleInfoAndRightImage.subscribe.bindPost(post)
        articleInfoAndRightImage.rightImage.bindPost(post)
    }

    override fun createLinkContainer(): SideTitleCardLayout {
        // The lateinit field is set only here, so a bindContent call made before this would throw
        // on first access.
        return RightImageHolder(context).also { articleInfoAndRightImage = it }
    }
}

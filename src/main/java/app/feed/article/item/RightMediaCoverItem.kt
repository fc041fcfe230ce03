/*
 * A text post row with a media thumbnail on the right. createLinkContainer builds a
 * RightMediaHolder, passing the withRightMedia flag. bindContent binds the title and subscribe
 * views, then gives the thumbnail a cover URL, the holder's audio flag and a duration in seconds.
 */
package app.feed.article.item

import android.content.Context
import app.feed.list2.PostConverter
import app.feed.article.item.PostMediaHelper.getDurationSeconds
import app.feed.postview.TextPostItemView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.RightMediaHolder
import app.feed.article.layout.SideTitleCardLayout
import com.android.community.supreme.generated.Feed

class RightMediaCoverItem(
    context: Context,
    style: ArticleCardState,
    itemLinkCallback: PostConverter?,
    @JvmField val withRightMedia: Boolean = false,
) : TextPostItemView(context, style, itemLinkCallback) {

    lateinit var articleInfoAndRightMediaCover: RightMediaHolder

    override fun bindContent(post: Feed.Post) {
        bindContent2(post)
        articleInfoAndRightMediaCover.title.bindPost(post)
        articleInfoAndRightMediaCover.subscribe.bindPost(post)
        articleInfoAndRightMediaCover.rightMediaCover.bind(
            if (post.type == Feed.PostType.UserLink) {
                post.cardInfosList.getOrNull(0)?.imageListList?.getOrNull(0)?.url.orEmpty()
            } else {
                post.cover.url
            },
            articleInfoAndRightMediaCover.isAudio,
            getDurationSeconds(
                post,
                articleInfoAndRightMediaCover.isAudio,
            ),
        )
    }

    override fun createLinkContainer(): SideTitleCardLayout {
        return RightMediaHolder(context, withRightMedia).also { articleInfoAndRightMediaCover = it }
    }
}

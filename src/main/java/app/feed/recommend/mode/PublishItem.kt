/*
 * Feed entry of the publish card type holding a group, a fixed limit, a mutable index starting at
 * 0 and optional content state.
 */
package app.feed.recommend.mode

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import publish.content.ArticleContentBean

class PublishItem(
    group: GroupInfo2,
    limit: Int
) : FeedTypeHolder(CardType.TYPE_PUBLISH) {
    @JvmField
    var group = group
    val limit = limit
    var index = 0
    var state: ArticleContentBean? = null
}

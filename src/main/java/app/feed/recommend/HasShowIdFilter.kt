/*
 * Matches only post items whose post id is in the given collection; any other holder yields false.
 */
package app.feed.recommend

import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem

internal class HasShowIdFilter(
    private val hasShowIdSet: Collection<Long>,
) :
  (FeedTypeHolder) -> Boolean {
  override fun invoke(model: FeedTypeHolder): Boolean = model is FeedPostItem && model.post.id in hasShowIdSet
}

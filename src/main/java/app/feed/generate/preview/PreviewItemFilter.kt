/*
 * Predicate that accepts only FeedPostItem instances, usable as a filter over feed entries.
 */
package app.feed.generate.preview

import app.feed.item.type.FeedPostItem

/**
 * 过滤非FeedPostItem类型
 */
object PreviewItemFilter : (Any) -> Boolean {

    override fun invoke(it: Any): Boolean {
        return it is FeedPostItem
    }
}

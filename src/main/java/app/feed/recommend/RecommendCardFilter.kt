/*
 * Matches post items tagged RECOMMEND, so history-mode posts and non-post holders never match.
 */
package app.feed.recommend

import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.recommend.mode.RecommendMode

internal val RecommendCardFilter:(FeedTypeHolder) -> Boolean = { it is FeedPostItem && it.dataType == RecommendMode.RECOMMEND }

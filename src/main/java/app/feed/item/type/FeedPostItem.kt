package app.feed.item.type

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.feed.recommend.mode.RecommendMode
import com.android.community.supreme.generated.Feed

/**
 * Post UI data item
 */
class FeedPostItem(
    type: CardType,
    var post: Feed.Post,
    val dataType: RecommendMode = RecommendMode.RECOMMEND_ALL,
    var flagged: Boolean = false,
) : FeedTypeHolder(type)

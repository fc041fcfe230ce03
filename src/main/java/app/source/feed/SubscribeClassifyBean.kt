/*
 * Holds one recommended Source as a feed row; the loader replaces its source and flips subscribed
 * in place when the subscription changes.
 */
package app.source.feed

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.SourceOuterClass.Source

class SubscribeClassifyBean(var source: Source): FeedTypeHolder(CardType.TYPE_RECOMMEND_SOURCE) {
    var subscribed: Boolean = false
}

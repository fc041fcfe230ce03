/*
 * Wraps a Feed.LightItem in a FeedTypeHolder tagged with the light-article card type.
 */
package app.feed.light.header

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Feed

class LightFeedItem(var lightItem: Feed.LightItem) : FeedTypeHolder(CardType.TYPE_ARTICLE_LIGHT)

/*
 * Feed entry that wraps one light item and is tagged with the light-preview card type.
 */
package app.feed.light

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Feed

class LightPreview(val light: Feed.LightItem) : FeedTypeHolder(CardType.TYPE_LIGHT_PREVIEW)

/*
 * Wraps one Category as a feed item tagged with the recommend-source card type.
 */
package app.subscribe.recommend.category

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.SourceOuterClass.Category

class CategoryBean(val category: Category) : FeedTypeHolder(CardType.TYPE_RECOMMEND_SOURCE)

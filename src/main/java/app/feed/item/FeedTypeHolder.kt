/*
 * Open base holder that tags each feed item with its CardType.
 */
package app.feed.item

import app.anim.config.CardType

open class FeedTypeHolder(val type: CardType)

/*
 * Holds one Lynx cell with its sequence and a mutable card key, always typed as the recommend
 * operation card.
 */
package app.feed.item.type

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Stream

/**
 * Lynx cell UI data item
 */
class LynxCellItem(
    val lynxCell: Stream.LynxCell,
    val sequence: Long,
    cardKey: String? = "",
) : FeedTypeHolder(CardType.TYPE_RECOMMEND_OPERATION_CARD) {
    var cardKey: String? = cardKey
}

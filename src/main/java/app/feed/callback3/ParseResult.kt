/*
 * Holds one parsed page: its items, whether more pages exist, and nextOffset, which defaults to
 * -1.
 */
package app.feed.callback3

import app.feed.item.FeedTypeHolder

data class ParseResult<T : FeedTypeHolder>(

    val list: List<T>,

    val hasMore: Boolean = false,

    val nextOffset: Long = -1

) {
    override fun toString(): String {
        return "ParseResult(list=$list, hasMore=$hasMore, nextOffset=$nextOffset)"
    }
}

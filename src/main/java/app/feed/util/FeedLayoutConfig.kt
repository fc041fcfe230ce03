package app.feed.util

/**
 * Layout values of the feed page shared with the detail page's transitions: topOffset is the
 * height (px) covered by the feed's top bars, above which a card counts as hidden. 0 until the
 * page that lays out those bars sets it.
 */
object FeedLayoutConfig {
    @JvmField
    var topOffset = 0
}

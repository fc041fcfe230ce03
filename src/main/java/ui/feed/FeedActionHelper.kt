package ui.feed

import android.content.Context

/**
 * Item actions of a feed page (digg, favourite, share, dislike), bound to the page's context. The
 * page creates one in initViews and keeps it for its items.
 */
class FeedActionHelper(context: Context) {
    @JvmField
    val context: Context = context
}

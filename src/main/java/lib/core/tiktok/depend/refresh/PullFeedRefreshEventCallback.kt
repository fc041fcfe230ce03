package lib.core.tiktok.depend.refresh

/** Told to redraw the feed item of a group after a pull refresh changed it. */
interface PullFeedRefreshEventCallback {
    fun refreshFeedByGroupId(longId: Long)
}

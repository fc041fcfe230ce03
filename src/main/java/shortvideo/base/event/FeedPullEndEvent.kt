package shortvideo.base.event

/** Posted on the bus when the list scrolls after a pull, closing each FeedPullStartEvent. */
class FeedPullEndEvent

package shortvideo.base.event

/** Posted on the bus when a pull on the short-video feed starts. */
class FeedPullStartEvent

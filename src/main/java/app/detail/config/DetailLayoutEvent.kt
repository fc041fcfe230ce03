package app.detail.config

/**
 * Posted on the bus when the small-video detail layout changes: the detail page on top stores the
 * list and feed positions in its params, and a value of 1 re-lays out its title bar (listPos) or
 * its comment bar (feedPos).
 */
class DetailLayoutEvent(@JvmField val listPos: Int, @JvmField val feedPos: Int)

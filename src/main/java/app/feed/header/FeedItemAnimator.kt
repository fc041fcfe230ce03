package app.feed.header

/** The feed list's item animator (app.ui.animation.item.ItemAnimator), under the name some callers import. */
typealias FeedItemAnimator = app.ui.animation.item.ItemAnimator

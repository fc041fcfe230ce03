package app.feed.generate.preview

/** What a GroupFeedModel reads its profile and user actions from, under the name some callers import. */
typealias UserActionProvider = PreviewFeedCallback

package lib.core.tiktok.depend.repository

// The feed repository and its listener are the feed list's FeedItemBinder and FeedMarkerD.
typealias TiktokRepository = video.feed.list.FeedItemBinder

typealias RepositoryListener = video.feed.list.FeedMarkerD

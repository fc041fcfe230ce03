package app.video.core.playstate

// The listeners that PlayStateNotifier fans playback state out to are app.detail.video.PlayerListenerAdapter.
typealias IPlayStateListener = app.detail.video.PlayerListenerAdapter

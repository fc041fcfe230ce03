package app.video.core.playback.base.api

// The playback controller that ISmallVideoCommonService hands out is app.player.api2.VideoPlayer.
typealias VideoPlayer = app.player.api2.VideoPlayer

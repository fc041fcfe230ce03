package app.video.core.player.api

// The pooled engine player that the small-video controller drives is the player layer's VideoPlayer.
typealias Player = app.player.api.VideoPlayer

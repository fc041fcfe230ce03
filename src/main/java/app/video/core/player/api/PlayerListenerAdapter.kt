package app.video.core.player.api

// The empty player listener that callers extend is the player layer's PlayerListenerAdapter.
typealias PlayerListenerAdapter = app.player.api.PlayerListenerAdapter

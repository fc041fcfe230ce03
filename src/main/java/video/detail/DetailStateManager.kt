package video.detail

// The play view of a small-video detail item is the player's DetailStateManager.
typealias DetailStateManager = video.player.DetailStateManager

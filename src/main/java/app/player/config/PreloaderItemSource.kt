package app.player.config

/** Plays an item the preloader already holds. */
class PreloaderItemSource(val preloaderItem: Any?) : PlayerConfig()

package app.player.config

class LocalUrlSource(val localUrl: String?) : PlayerConfig()

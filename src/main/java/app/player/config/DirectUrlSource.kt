package app.player.config

class DirectUrlSource(val directUrl: String?) : PlayerConfig()

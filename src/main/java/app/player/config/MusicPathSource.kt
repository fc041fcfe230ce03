package app.player.config

class MusicPathSource(val musicPath: String?) : PlayerConfig()

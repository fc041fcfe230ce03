package app.player.config

class MusicUrlSource(val musicUrl: String?) : PlayerConfig()

package app.player.config

/**
 * 通过videoId播放
 */
class VideoIdSource(val videoId: String) : PlayerConfig()

package app.player.config

/**
 * 直接使用URL播放
 */
class UrlSource(val dataLoaderUrl: String, val backupUrl: String?) : PlayerConfig()

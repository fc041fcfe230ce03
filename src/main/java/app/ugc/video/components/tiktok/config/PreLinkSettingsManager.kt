package app.ugc.video.components.tiktok.config

/**
 * Holds the feed pre-link settings (connect to a video's host before it plays). Pre-linking stays
 * off until settings replaces them.
 */
class PreLinkSettingsManager private constructor() {

    class PreLinkSettings(val isPreLinkEnable: Boolean = false, val preLinkMode: Int = 0)

    @Volatile
    var settings = PreLinkSettings()

    object Holder {
        val instance = PreLinkSettingsManager()
    }
}

package app.share.config

import org.json.JSONObject

/** The group share settings ("sc_article_config"), kept as the JSON the server sends. */
class ShareConfig(val json: String = "") {
    /** The server's "share_url_switch"; null when the JSON lacks it or does not parse. */
    val shareUrlSwitch: Boolean?
        get() = runCatching { JSONObject(json) }.getOrNull()?.takeIf { it.has("share_url_switch") }?.optBoolean("share_url_switch")
}

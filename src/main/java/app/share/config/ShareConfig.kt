package app.share.config

/** The group share settings ("sc_article_config"), kept as the JSON the server sends. */
class ShareConfig(val json: String = "")

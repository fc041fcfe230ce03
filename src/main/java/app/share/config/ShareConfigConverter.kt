package app.share.config

import com.bytedance.news.common.settings.api.annotation.ITypeConverter

/** Stores the share settings as their JSON text and reads them back unchanged. */
class ShareConfigConverter : ITypeConverter<ShareConfig> {
    override fun to(json: String?): ShareConfig = ShareConfig(json.orEmpty())

    override fun from(config: ShareConfig?): String = config?.json.orEmpty()
}

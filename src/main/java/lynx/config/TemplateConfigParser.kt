/*
 * Parses one channel's template config JSON into the inherited templateUrls and templateIds maps.
 * It reads a version, then the "android" object's "template_list". For each entry that has both
 * template_key and template_name, it records a channel file path and a "channel/name" id. It
 * returns true only when at least one url was recorded; a missing section, an empty list or a
 * parse error gives false.
 */
package lynx.config

import app.core.GlobalState
import app.eventlog.AppHelper
import com.bytedance.common.utility.StringUtils
import org.json.JSONObject
import resource.config.base.ResourceConfigBase

open class TemplateConfigParser : ResourceConfigBase() {
    override fun parseConfig(
        config: JSONObject?,
        channel: String
    ): Boolean {
        if (config != null) {
            try {
                // getLong throws when version is missing or not a number, which lands in the catch
                // and returns false.
                version = config.getLong("version")
                val platformJSON = config.optJSONObject("android") ?: return false

                val array = platformJSON.optJSONArray("template_list")
                if (array != null && array.length() > 0) {
                    var index = 0
                    for (j in 0 until array.length()) {
                        val item = array.optJSONObject(index++)
                        if (item != null) {
                            val templateKey = item.optString("template_key")
                            val templateName = item.optString("template_name")
                            if (!StringUtils.isEmpty(templateKey) && !StringUtils.isEmpty(
                                    templateName
                                )
                            ) {
                                val application = GlobalState.application
                                // Without an application only the id is stored, so a config can
                                // yield ids but no urls and still return false.
                                if (application != null) {
                                    templateUrls[templateKey] =
                                        AppHelper.buildChannelFilePath(application, channel, templateName)!!
                                }
                                templateIds[templateKey] = "$channel/$templateName"
                            }
                        }
                    }
                } else {
                    return false
                }

                return if (templateUrls.isNotEmpty()) {
                    true
                } else false
            } catch (throwable: Throwable) {
                GlobalState.resourceFetcher.warn(
                    "LynxCommonConfig",
                    "parse config error.",
                    throwable
                )
            }
        }
        return false
    }
}

/*
 * Converts between JSON text and UpdateConfig for the settings framework: to() parses with the
 * shared Gson instance and returns a default config for blank input, while from() serializes and
 * returns "{}" for null.
 */
package app.ui.click

import app.cache.image.GsonInstance
import com.bytedance.news.common.settings.api.annotation.ITypeConverter

class UpdateConfigConverter : ITypeConverter<Any> {
    override fun to(json: String): UpdateConfig {
        if (json.isBlank()) {
            return UpdateConfig()
        }
        return GsonInstance.gson.fromJson<UpdateConfig>(
            json,
            UpdateConfig::class.java
        )
    }

    override fun from(value: Any?): String {
        return GsonInstance.gson.toJson(
            (value as UpdateConfig?) ?: return "{}"
        ) ?: "{}"
    }
}

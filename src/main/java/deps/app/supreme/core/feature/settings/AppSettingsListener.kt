package deps.app.supreme.core.feature.settings

import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import platform.base.app.util.log.Logger2

/** Told of each settings update the start-up asks for; keeps the app settings it brought. */
object AppSettingsListener : SettingsUpdateListener {
    @Volatile
    var appSettings: JSONObject? = null
        private set

    override fun onSettingsUpdate(data: SettingsData?) {
        appSettings = data?.appSettings
        Logger2.d("AppSettingsListener", "settings updated: " + (appSettings?.length() ?: 0) + " keys")
    }
}

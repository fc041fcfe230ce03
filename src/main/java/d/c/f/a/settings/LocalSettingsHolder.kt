package d.c.f.a.settings

import com.bytedance.article.baseapp.settings.BaseAppLocalSettings
import com.bytedance.news.common.settings.SettingsManager

object LocalSettingsHolder {
    @JvmField
    val localSettings: BaseAppLocalSettings = SettingsManager.obtain(BaseAppLocalSettings::class.java)
    @JvmField
    var value = 0
    /** The last allow_app_activity value read from or written to localSettings. */
    @JvmField
    var cachedAllowAppActivity = 0
}

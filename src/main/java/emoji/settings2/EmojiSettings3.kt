/*
 * Holds one instance each of the emoji app and local settings, both obtained from SettingsManager
 * when the object is first accessed.
 */
package emoji.settings2

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.settings.emoji.EmojiAppSettings
import com.bytedance.settings.emoji.EmojiLocalSettings

object EmojiSettings3 {
    @JvmField
    val appSettings: EmojiAppSettings = SettingsManager.obtain(EmojiAppSettings::class.java)
    @JvmField
    val localSettings: EmojiLocalSettings = SettingsManager.obtain(EmojiLocalSettings::class.java)
}

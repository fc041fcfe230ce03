/*
 * Holds an EmojiSettings object obtained once from SettingsManager for shared use.
 */
package emoji.settings

import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.emoji.settings.EmojiSettings

object EmojiSettingsHolder {

    @JvmField
    val emojiSettings: EmojiSettings = SettingsManager.obtain(EmojiSettings::class.java)

}

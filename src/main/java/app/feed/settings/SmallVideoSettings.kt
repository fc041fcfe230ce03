/*
 * Obtains a feed settings object and a local feed settings object from SettingsManager once, when
 * this object is first used.
 */
package app.feed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedLocalSetting
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings

object SmallVideoSettings {
    val feedSettings: SmallVideoFeedSettings = SettingsManager.obtain(SmallVideoFeedSettings::class.java)
    val feedLocalSetting: SmallVideoFeedLocalSetting = SettingsManager.obtain(SmallVideoFeedLocalSetting::class.java)
}

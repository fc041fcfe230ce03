/*
 * Exposes one FollowRelationLocalSettings instance, obtained from SettingsManager when the object
 * is first loaded.
 */
package com.bytedance.ugc.followrelation.extension.settings

import com.bytedance.news.common.settings.SettingsManager

object FollowRelationLocalSettingsManager {
    @JvmField
    val settings: FollowRelationLocalSettings = SettingsManager.obtain(FollowRelationLocalSettings::class.java)
}

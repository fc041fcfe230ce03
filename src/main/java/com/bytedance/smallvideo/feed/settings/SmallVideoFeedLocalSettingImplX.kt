/*
 * A second implementation of the same flag against a different settings runtime, addressed by a
 * numeric id together with the key name is_in_hotsoon_detail. Construction first calls
 * ReadyGuard.ensureReady. The getter reads through SettingsManager2.readLocalSetting, and the
 * setter hands SettingsManager2.writeSetting both a string form and the raw boolean.
 */
package com.bytedance.smallvideo.feed.settings

import android.content.SharedPreferences
import app.util3.AppUtils
import lib.core.settings.runtime.SettingsMigration
import lib.core.settings.runtime.cache.SettingsCache
import lib.platform.settings.core.guard.ReadyGuard
import app.settings6.SettingsManager2
import java.util.concurrent.ConcurrentHashMap

// Every access to this implementation ends in a NullPointerException.
class SmallVideoFeedLocalSettingImplX : SmallVideoFeedLocalSetting {

    private var mMigration: SettingsMigration? = null
    private var mMigrationRecorder: SharedPreferences? = null
    private var mMigrationRecorderEdit: SharedPreferences.Editor? = null
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    init {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getIsInHotsoonDetail(): Boolean {
        val cachedValues: Map<String, Any> = SettingsCache.values
        SettingsManager2.readLocalSetting(
            -365127697,
            "is_in_hotsoon_detail"
        )
        throw NullPointerException()
    }

    override fun setIsInHotsoonDetail(isInHotsoonDetail: Boolean) {
        // A missing converter or any exception during conversion gives null, and the raw boolean
        // is still passed alongside it.
        val converter: String? = try {
            AppUtils.getConverter(Boolean::class.javaObjectType)?.from(isInHotsoonDetail)
        } catch (e: Exception) {
            null
        }
        SettingsManager2.writeSetting(
            -365127697,
            "is_in_hotsoon_detail",
            converter,
            isInHotsoonDetail
        )
        throw NullPointerException()
    }
}

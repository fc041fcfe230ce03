/*
 * Implements the local flag over an injected Storage under the key is_in_hotsoon_detail. Reads try
 * storage first and then the registered migrations. The constructor registers one
 * LocalSettingsMigration, obtained through InstanceCache with a creator that only knows that
 * class. The first migrated value found is copied into storage, so later reads are served by
 * storage directly. Writes go only to storage and are dropped when storage is null.
 */
package com.bytedance.smallvideo.feed.settings

import com.bytedance.news.common.settings.api.Migration
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.JsonUtil
import com.bytedance.settings.util.LocalSettingsMigration
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class SmallVideoFeedLocalSettingImpl(private var mStorage: Storage?) :
    SmallVideoFeedLocalSetting {

    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mMigrations = ArrayList<Migration>()
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            return when (c) {
                // Any other requested class yields null.
                LocalSettingsMigration::class.java -> LocalSettingsMigration() as T
                else -> null
            }
        }
    }

    init {
        mMigrations.add(InstanceCache.obtain(LocalSettingsMigration::class.java, mInstanceCreator))
    }

    companion object {
        private val GSON = Gson()
    }

    override fun getIsInHotsoonDetail(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_in_hotsoon_detail")) {
            storage.getBoolean("is_in_hotsoon_detail")
        } else {
            // Fall back to migrated values and persist the first one found
            for (migration in mMigrations) {
                // A migration match is used only when storage exists. With null storage the loop
                // keeps going and the getter ends at false, so nothing is returned without being
                // persisted.
                if (migration.contains("is_in_hotsoon_detail")) {
                    if (storage != null) {
                        val result = JsonUtil.optBoolean(migration, "is_in_hotsoon_detail")
                        storage.putBoolean("is_in_hotsoon_detail", result);storage.apply()
                        return result
                    }
                }
            }
            // Default when neither storage nor any migration holds the key.
            return false
        }
    }

    override fun setIsInHotsoonDetail(isInHotsoonDetail: Boolean) {
        val storage = mStorage
        if (storage != null) {
            storage.putBoolean("is_in_hotsoon_detail", isInHotsoonDetail);storage.apply()

        }
    }
}

/*
 * Writes one setting value straight into the app settings object's storage, bypassing its normal
 * setters. On first use it reads that object's storage and cache fields by reflection into the
 * shared statics storage and cachedSettings, and logs which of them stayed null. It then picks a
 * put method by the value's runtime type.
 */
package app.settings4

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.settings.TiktokAppSettings
import com.bytedance.smallvideo.settings.TiktokLocalSetting
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

object SettingUtil {
    @JvmField
    val appSettings: TiktokAppSettings = SettingsManager.obtain(TiktokAppSettings::class.java)
    @JvmField
    val localSettings: TiktokLocalSetting = SettingsManager.obtain(TiktokLocalSetting::class.java)

    @JvmField
    var storage: Storage? = null

    @JvmField
    var cachedSettings: ConcurrentHashMap<String, Any>? = null

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> updateSetting(key: String, value: T, converter: ITypeConverter<T>?) {
        // The lookup is retried on every call while either static is null, and getField throws
        // before any assignment if a field is absent, leaving both null.
        if (storage == null || cachedSettings == null) {
            try {
                // The settings object keeps its storage and cache in fields that are only reachable by reflection.
                val settingsClass: Class<*> = appSettings::class.java
                val settingsCache: Field = settingsClass.getField("mStorage")
                val mCachedSettings: Field = settingsClass.getField("mCachedSettings")

                settingsCache.isAccessible = true
                mCachedSettings.isAccessible = true
                // A failed cast throws into the catch below, so the fields after it stay
                // unassigned.
                storage = settingsCache.get(appSettings) as Storage
                cachedSettings = mCachedSettings.get(appSettings) as ConcurrentHashMap<String, Any>
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (storage == null) ServiceManager.getService(ITLogService::class.java).d("SettingUtil", "updateSetting but mSettingsStorage is null")
            if (cachedSettings == null) ServiceManager.getService(ITLogService::class.java).d("SettingUtil", "updateSetting but mCachedSettings is null")
        }
        // With no storage, the value is dropped after the logs above.
        if (storage != null) {
            // Values of other types are only logged, and cachedSettings is read but never written
            // here.
            when (value) {
                is Int -> storage!!.putInt(key, value)
                is String -> storage!!.putString(key, value)
                is Boolean -> storage!!.putBoolean(key, value)
                is Long -> storage!!.putLong(key, value)
                is Float -> storage!!.putFloat(key, value)
                else -> ServiceManager.getService(ITLogService::class.java).d("SettingUtil", "updateSetting but value is invalid.")
            }
        }
    }


}

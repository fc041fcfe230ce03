/*
 * Registers every new setting by key in ReferenceCache, held only weakly.
 */
package app.cynelix.setting

import java.lang.ref.WeakReference

open class KeyedSetting<T : Any>(val settingKey: String, val defaultValue: T) : SettingValue<T>(defaultValue) {

    init {
        ReferenceCache.cache[settingKey] = WeakReference(this)
    }

}

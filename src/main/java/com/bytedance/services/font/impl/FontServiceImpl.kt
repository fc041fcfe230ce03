/*
 * Implements the font service on top of locally persisted settings, reading and writing each
 * property straight through the settings object on every access. Only the size preference is
 * range-checked on read and broadcast on write. Registered listeners are told when a new value
 * differs from the stored one.
 */
package com.bytedance.services.font.impl

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.font.api.FontConstants
import com.bytedance.services.font.api.FontSizeChangeListener
import com.bytedance.services.font.api.IFontService
import com.bytedance.services.font.impl.settings.FontLocalSettings
import java.util.concurrent.CopyOnWriteArrayList

class FontServiceImpl : IFontService {

    /**
     * Copy-on-write means notification walks a snapshot that concurrent register or unregister
     * calls do not change; a listener added twice gets two callbacks.
     */
    private val fontSizeChangeListeners = CopyOnWriteArrayList<FontSizeChangeListener>()

    override var fontSizePref: Int
        get() {
            val pref: Int = SettingsManager.obtain(FontLocalSettings::class.java).fontSizePref
            // Out-of-range stored values read as normal, so 7 or -1 returns 0.
            return if (pref < 0 || pref > FontConstants.MAX_FONT_SIZE_PREF) {
                FontConstants.FONT_SIZE_NORMAL
            } else pref
        }
        set(sizePref) {
            // Compares with the raw stored value, not the clamped one: if 7 is stored, setting 0
            // still notifies even though the getter already returned 0.
            val needNotify = sizePref != SettingsManager.obtain(FontLocalSettings::class.java).fontSizePref
            SettingsManager.obtain(FontLocalSettings::class.java).fontSizePref = sizePref
            // The value is written even when unchanged, and listeners receive it without a range
            // check.
            if (!needNotify) return
            for (listener in fontSizeChangeListeners) {
                listener.onFontSizeChanged(sizePref)
            }
        }

    override var fontSizeOfBigMode: Int
        get() {
            return SettingsManager.obtain(FontLocalSettings::class.java).fontSizeOfBigMode
        }
        set(sizePref) {
            SettingsManager.obtain(FontLocalSettings::class.java).fontSizeOfBigMode = sizePref
        }

    override var bigModeEnabled: Boolean
        get() {
            return SettingsManager.obtain(FontLocalSettings::class.java).bigModeEnabled
        }
        set(newEnableState) {
            SettingsManager.obtain(FontLocalSettings::class.java).bigModeEnabled = newEnableState
        }

    override fun registerFontSizeChangeListener(listener: FontSizeChangeListener?) {
        if (listener == null) return
        fontSizeChangeListeners.add(listener)
    }

    override fun unregisterFontSizeChangeListener(listener: FontSizeChangeListener?) {
        if (listener == null) return
        fontSizeChangeListeners.remove(listener)
    }

}

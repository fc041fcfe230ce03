/*
 * Implements EmojiLocalSettings through SettingsManager2, using id 193942187 and key
 * "emoji_last_use_list". The constructor and getter run their setup calls and then throw
 * NullPointerException. The setter converts the value, writes it, and then also throws.
 */
package com.ss.android.emoji.settings

import android.content.SharedPreferences

import app.util3.AppUtils
import font.scale.SettingsMigration
import app.store.GlobalStore
import lib.platform.settings.core.guard.ReadyGuard
import app.settings6.SettingsManager2

import java.util.concurrent.ConcurrentHashMap

class `EmojiLocalSettings$$ImplX` : EmojiLocalSettings {
    private var migration: SettingsMigration? = null
    private var migrationRecorder: SharedPreferences? = null
    private var migrationRecorderEdit: SharedPreferences.Editor? = null
    private val cachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    init {
        // ensureReady runs before anything else in the constructor.
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override var emojiLastUseList: String
        get() {
            val cachedObjects: Map<String, Any> = GlobalStore.objectsByName
            SettingsManager2.readLocalSetting(193942187, "emoji_last_use_list")
            throw NullPointerException()
        }
        set(value) {
            // If the AppUtils converter throws, the value written becomes null instead of the
            // exception propagating.
            val storeValue: String? = try {
                AppUtils.getConverter(String::class.java).from(value)
            } catch (e: Exception) {
                null
            }
            SettingsManager2.writeSetting(193942187, "emoji_last_use_list", storeValue, storeValue)
            throw NullPointerException()
        }
}

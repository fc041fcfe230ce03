/*
 * Implements the subway-mode flag a second way, sending reads and writes through SettingsManager2
 * with a fixed numeric file id and the key is_in_subway_mode_experiment. Construction first calls
 * ReadyGuard.ensureReady. The setter turns the Boolean into a string with the AppUtils converter,
 * then passes both the string and the raw value to writeSetting.
 */
package com.bytedance.cynelix.setting

import android.content.SharedPreferences
import app.util3.AppUtils
import font.scale.SettingsMigration
import app.settings6.SettingsManager2
import lib.platform.settings.core.guard.ReadyGuard
import app.store.GlobalStore

import java.util.concurrent.ConcurrentHashMap

class `TTStrategyLocalSettings$$ImplX` : TTStrategyLocalSettings {
    private var migration: SettingsMigration? = null
    private var migrationRecorder: SharedPreferences? = null
    private var migrationRecorderEdit: SharedPreferences.Editor? = null
    private val cachedSettings = ConcurrentHashMap<String, Any?>()
    init {
        ReadyGuard.ensureReady()
        // Construction always fails after the readiness check.
        throw NullPointerException()
    }

    override fun isInSubwayModeExperiment(): Boolean {
        val cacheKey = "is_in_subway_mode_experiment"
        // The getter and setter use the same file id and key, so they address one stored entry;
        // keep them equal if either changes.
        val fileId: Int = -385449016
        val globalObjects: Map<String, Any> = GlobalStore.objectsByName
        SettingsManager2.readLocalSetting(fileId, cacheKey)
        throw NullPointerException()
    }

    override fun setIsInSubwayModeExperiment(value: Boolean) {
        val cacheKey = "is_in_subway_mode_experiment"
        val fileId: Int = -385449016
        var valueString: String? = null
        try {
            // A converter failure is swallowed and leaves valueString null, and writeSetting still
            // receives the raw Boolean.
            valueString = AppUtils.getConverter(Boolean::class.javaObjectType).from(value)
        } catch (ignored: Exception) {}
        SettingsManager2.writeSetting(fileId, cacheKey, valueString, value)
        throw NullPointerException()
    }
}

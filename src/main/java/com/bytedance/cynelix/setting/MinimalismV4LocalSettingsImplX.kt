/*
 * Routes each minimalism setting through SettingsManager2, addressing it by a numeric id together
 * with the same string key the storage-backed implementation uses. Construction first calls
 * ReadyGuard.ensureReady(). Each getter calls readLocalSetting with its id and key. Each setter
 * converts its value to a String with the converter AppUtils returns for the boxed type, then
 * passes id, key, that string and the raw value to writeSetting. For every key, the id in its
 * getter equals the id in its setter, so both sides address one entry.
 */
package com.bytedance.cynelix.setting

import android.content.SharedPreferences

import app.settings6.SettingsManager2
import app.store.GlobalStore
import app.util3.AppUtils
import font.scale.SettingsMigration
import lib.platform.settings.core.guard.ReadyGuard

import java.util.concurrent.ConcurrentHashMap

class `MinimalismV4LocalSettings$$ImplX` : MinimalismV4LocalSettings {
    private var mMigration: SettingsMigration? = null
    private var mMigrationRecorder: SharedPreferences? = null
    private var mMigrationRecorderEdit: SharedPreferences.Editor? = null
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()

    init {
        // ensureReady runs in init, so it precedes every other member call on any instance.
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getVersion(): Int {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id 1874491933 is paired with minimalism_version here and in setVersion. The two must
        // stay equal for reads and writes to meet.
        SettingsManager2.readLocalSetting(1874491933, "minimalism_version")
        throw NullPointerException()
    }

    override fun isCommonOptimizeSwitch(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id -926367819 must match the one passed to writeSetting in setCommonOptimizeSwitch
        // for the same key.
        SettingsManager2.readLocalSetting(-926367819, "is_common_optimize_switch")
        throw NullPointerException()
    }

    override fun isDisableAnimationSwitch(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id -692297927 matches setDisableAnimationSwitch.
        SettingsManager2.readLocalSetting(-692297927, "is_disable_animation_switch")
        throw NullPointerException()
    }

    override fun isDisableLivePreViewSwitch(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id -171777004 matches setDisableLivePreViewSwitch.
        SettingsManager2.readLocalSetting(-171777004, "is_disable_live_preview_switch")
        throw NullPointerException()
    }

    override fun isMainSwitchOpen(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id 1728950079 matches setMainSwitch.
        SettingsManager2.readLocalSetting(1728950079, "minimalism_main_switch")
        throw NullPointerException()
    }

    override fun isOnlyShowMainTabSwitch(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id 1368083140 matches setOnlyShowMainTabSwitch.
        SettingsManager2.readLocalSetting(1368083140, "is_only_main_tab_switch")
        throw NullPointerException()
    }

    override fun isOpenMiniAppPackUpSwitch(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id 116572022 matches setMiniAppPackUpSwitch.
        SettingsManager2.readLocalSetting(116572022, "is_open_mini_app_pack_up_switch")
        throw NullPointerException()
    }

    override fun isShowNotify(): Boolean {
        val cachedValues: Map<String, Any?> = GlobalStore.objectsByName
        // The id -2010937692 is shared with setHasShowNotify, which writes the same
        // has_show_notify key.
        SettingsManager2.readLocalSetting(-2010937692, "has_show_notify")
        throw NullPointerException()
    }

    override fun setCommonOptimizeSwitch(open: Boolean) {
        var serialized: String? = null
        try {
            // javaObjectType yields java.lang.Boolean rather than the primitive boolean class, so
            // the converter is looked up by the boxed type.
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(open)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        // Example: setCommonOptimizeSwitch(false) passes -926367819, is_common_optimize_switch,
        // the converter's string for false (or null if conversion threw), and false.
        SettingsManager2.writeSetting(-926367819, "is_common_optimize_switch", serialized, open)
        throw NullPointerException()
    }

    override fun setDisableAnimationSwitch(disable: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(disable)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        SettingsManager2.writeSetting(-692297927, "is_disable_animation_switch", serialized, disable)
        throw NullPointerException()
    }

    override fun setDisableLivePreViewSwitch(disable: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(disable)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        SettingsManager2.writeSetting(-171777004, "is_disable_live_preview_switch", serialized, disable)
        throw NullPointerException()
    }

    override fun setHasShowNotify(disable: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(disable)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        // The disable argument lands under has_show_notify, the key that isShowNotify reads with
        // the same id.
        SettingsManager2.writeSetting(-2010937692, "has_show_notify", serialized, disable)
        throw NullPointerException()
    }

    override fun setMainSwitch(open: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(open)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        SettingsManager2.writeSetting(1728950079, "minimalism_main_switch", serialized, open)
        throw NullPointerException()
    }

    override fun setMiniAppPackUpSwitch(open: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(open)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        SettingsManager2.writeSetting(116572022, "is_open_mini_app_pack_up_switch", serialized, open)
        throw NullPointerException()
    }

    override fun setOnlyShowMainTabSwitch(open: Boolean) {
        var serialized: String? = null
        try {
            serialized = AppUtils.getConverter(Boolean::class.javaObjectType).from(open)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        SettingsManager2.writeSetting(1368083140, "is_only_main_tab_switch", serialized, open)
        throw NullPointerException()
    }

    override fun setVersion(version: Int) {
        var serialized: String? = null
        try {
            // Int::class.javaObjectType gives java.lang.Integer, the boxed class, for the
            // converter lookup.
            serialized = AppUtils.getConverter(Int::class.javaObjectType).from(version)
        } catch (e: Exception) {
            // the value is still written without its serialized form
        }
        // The version is written under the id that getVersion reads with, 1874491933.
        SettingsManager2.writeSetting(1874491933, "minimalism_version", serialized, version)
        throw NullPointerException()
    }
}

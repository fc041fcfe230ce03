/*
 * Keeps each minimalism setting as one primitive entry in the Storage handed to the constructor,
 * with a fixed string key per getter/setter pair. Every getter returns the stored value only when
 * storage is non-null and already contains its key; otherwise it returns that setting's default.
 * Every setter writes with putInt or putBoolean followed by apply(), and does nothing when storage
 * is null. Reads go to storage on each call, so no call order is needed beyond writing before
 * expecting a non-default read.
 */
package com.bytedance.cynelix.setting

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null. In that case every getter yields its default and every setter silently
 * does nothing.
 */
class `MinimalismV4LocalSettings$$Impl` constructor(private var mStorage: Storage?) :
    MinimalismV4LocalSettings {
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            return null
        }
    }

    companion object {
        private val GSON = Gson()
    }

    /**
     * Example: on a storage without minimalism_version this returns 0. After setVersion(3),
     * contains() is true and getInt returns 3.
     */
    override fun getVersion(): Int {
        val storage = mStorage
        // The contains() check makes a missing key produce the default chosen here rather than
        // whatever Storage's own getInt would give for an absent key.
        return if (storage != null && storage.contains("minimalism_version")) {
            storage.getInt("minimalism_version")
        } else {
            0
        }
    }

    override fun setVersion(version: Int) {
        // The put and the apply() sit in one let block, so both are skipped together when storage
        // is null.
        mStorage?.let {
            it.putInt(
                "minimalism_version",
                version
            )
            it.apply()
        }
    }

    override fun isCommonOptimizeSwitch(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_common_optimize_switch")) {
            storage.getBoolean("is_common_optimize_switch")
        } else {
            // With nothing stored, the common optimize switch counts as on.
            true
        }
    }

    override fun setCommonOptimizeSwitch(open: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "is_common_optimize_switch",
                open
            )
            it.apply()
        }
    }

    override fun isDisableAnimationSwitch(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_disable_animation_switch")) {
            storage.getBoolean("is_disable_animation_switch")
        } else {
            // With nothing stored, the disable-animation flag reads true, which is the same
            // default as the live-preview flag below.
            true
        }
    }

    override fun setDisableAnimationSwitch(disable: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "is_disable_animation_switch",
                disable
            )
            it.apply()
        }
    }

    override fun isDisableLivePreViewSwitch(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_disable_live_preview_switch")) {
            storage.getBoolean("is_disable_live_preview_switch")
        } else {
            true
        }
    }

    override fun setDisableLivePreViewSwitch(disable: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "is_disable_live_preview_switch",
                disable
            )
            it.apply()
        }
    }

    override fun isMainSwitchOpen(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("minimalism_main_switch")) {
            storage.getBoolean("minimalism_main_switch")
        } else {
            // The main switch defaults to true, so minimalism counts as open until
            // setMainSwitch(false) is stored.
            true
        }
    }

    override fun setMainSwitch(open: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "minimalism_main_switch",
                open
            )
            it.apply()
        }
    }

    override fun isOnlyShowMainTabSwitch(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_only_main_tab_switch")) {
            storage.getBoolean("is_only_main_tab_switch")
        } else {
            // This switch defaults to false, unlike most switches in this class.
            false
        }
    }

    override fun setOnlyShowMainTabSwitch(open: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "is_only_main_tab_switch",
                open
            )
            it.apply()
        }
    }

    override fun isOpenMiniAppPackUpSwitch(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("is_open_mini_app_pack_up_switch")) {
            storage.getBoolean("is_open_mini_app_pack_up_switch")
        } else {
            // The mini-app pack-up switch reads true until a value is stored.
            true
        }
    }

    override fun setMiniAppPackUpSwitch(open: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "is_open_mini_app_pack_up_switch",
                open
            )
            it.apply()
        }
    }

    override fun isShowNotify(): Boolean {
        val storage = mStorage
        return if (storage != null && storage.contains("has_show_notify")) {
            storage.getBoolean("has_show_notify")
        } else {
            // The notify flag defaults to false, so isShowNotify is false until
            // setHasShowNotify(true) runs.
            false
        }
    }

    /**
     * The disable argument is stored under has_show_notify, the same key isShowNotify reads. For
     * example, passing true makes isShowNotify return true afterwards.
     */
    override fun setHasShowNotify(disable: Boolean) {
        mStorage?.let {
            it.putBoolean(
                "has_show_notify",
                disable
            )
            it.apply()
        }
    }
}

/*
 * Serves ReportSettings from one stored entry, sc_report_config, whose value is a JSON object
 * string holding email_address and infringement_file_url. Each getter marks the key as exposed,
 * reports the read through iEnsure when ExposedManager asks for it, and then parses the stored
 * string. getEmailAddress keeps its first result in mStickySettings, so later updates do not
 * change what it returns for this instance, while getInfringementFileUrl parses storage on every
 * call. updateSettings(SettingsData) picks a data source when none is given, copies the key's
 * value into storage, and updates the storage token under a meta key built from the setting name
 * and the interface name.
 */
package com.android.community.supreme.common.infrastruct.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import shared.support.app.settings.config.report.json.converter.EmailAddressConverter;
import shared.support.app.settings.config.report.json.converter.FileUrlConverter;

import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSettings$$Impl implements ReportSettings{

    /**
     * Compared with the version stored in MetaInfo; a mismatch makes updateSettings reload the
     * local settings.
     */
    private static final int VERSION = -714140688;
    private static final Gson GSON = new Gson();
    /**
     * Holds the values of sticky getters once they are read. A ConcurrentHashMap cannot hold null,
     * and the getter's empty-string fallback keeps null out.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * Supplies converter instances to InstanceCache by exact class match; any other class yields
     * null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == FileUrlConverter.class) {
                return (T) new FileUrlConverter();
            }
            if (cls == EmailAddressConverter.class) {
                return (T) new EmailAddressConverter();
            }
            return null;
        }
    };

    public ReportSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public String getEmailAddress() throws JSONException {
        this.mExposedManager.markExposed("sc_report_config");
        // Reporting needs both ExposedManager's check and a non-null iEnsure. The map carries the
        // key plus runtime info under the settings_time and settings_thread_name keys.
        if (ExposedManager.needsReporting("sc_report_config") && this.iEnsure != null) {
            HashMap<String, String> createSingleEntryMap = StringLogUtils.createSingleEntryMap("settings_key", "sc_report_config");
            StringLogUtils.putRuntimeInfo(createSingleEntryMap, "settings_time", "settings_thread_name");
            this.iEnsure.ensureNotReachHere("get settings key = sc_report_config", createSingleEntryMap);
        }
        String string = "";
        // Once a value is cached, even an empty string is returned here without reading storage
        // again.
        if (this.mStickySettings.containsKey("sc_report_config")) {
            return (String) this.mStickySettings.get("sc_report_config");
        }
        if (this.mStorage != null && this.mStorage.contains("sc_report_config")) {
            String stored = this.mStorage.getString("sc_report_config");
            // Throws NullPointerException, before any parsing, if no converter instance can be
            // obtained.
            Objects.requireNonNull(InstanceCache.obtain(EmailAddressConverter.class, this.mInstanceCreator));
            // Malformed stored JSON, a missing email_address key, or a non-string value throws
            // JSONException or ClassCastException instead of falling back to empty. Nothing is
            // cached in that case, so the next call tries again.
            JSONObject jsonObject = new JSONObject(stored);
            string = (String) jsonObject.get("email_address");
            if (string == null) {
                string = "";
            }
        }
        // Caches the empty result too: a first call made before any update fixes the email at an
        // empty string for this instance.
        this.mStickySettings.put("sc_report_config", string);
        return string;
    }

    @Override
    public String getInfringementFileUrl() throws JSONException {
        this.mExposedManager.markExposed("sc_report_config");
        if (ExposedManager.needsReporting("sc_report_config") && this.iEnsure != null) {
            HashMap<String, String> createSingleEntryMap = StringLogUtils.createSingleEntryMap("settings_key", "sc_report_config");
            StringLogUtils.putRuntimeInfo(createSingleEntryMap, "settings_time", "settings_thread_name");
            this.iEnsure.ensureNotReachHere("get settings key = sc_report_config", createSingleEntryMap);
        }
        // This default is used when storage is absent or lacks the key. The result is not cached,
        // so a change to storage shows on the next call.
        String string = "https://app.example";
        if (this.mStorage != null && this.mStorage.contains("sc_report_config")) {
            String stored = this.mStorage.getString("sc_report_config");
            Objects.requireNonNull(InstanceCache.obtain(FileUrlConverter.class, this.mInstanceCreator));
            JSONObject jsonObject = new JSONObject(stored);
            // Follows the same throwing rules as the email read, so a missing
            // infringement_file_url key throws JSONException instead of returning the default.
            string = (String) jsonObject.get("infringement_file_url");
            if (string == null) {
                string = "";
            }
        }
        return string;
    }

    public void updateSettings() {

    }

    /**
     * With null data, picks a source. A stored version that differs from VERSION loads local
     * settings and records VERSION. A matching version loads local settings only when MetaInfo
     * reports that an update is needed; otherwise it does a one-time migration read from
     * LocalCache if the one-sp option is on. The resulting or given data is then written only when
     * mStorage is set.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            if (VERSION != instance.getSettingsVersion("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings")) {
                settingsData = StringLogUtils.getLocalSettings("");
                try {
                    // With the one-sp option off, the version is recorded even if no local
                    // settings were found; with it on, the version is recorded only once data was
                    // found.
                    if (!ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        instance.setSettingsVersion("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings", VERSION);
                    } else if (settingsData != null) {
                        instance.setSettingsVersion("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the option check throws, the version is still recorded when data was
                    // found, and the error is reported.
                    if (settingsData != null) {
                        instance.setSettingsVersion("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                if (instance.needUpdate("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings", "")) {
                    settingsData = StringLogUtils.getLocalSettings("");
                } else {
                    try {
                        if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !instance.isOneSpMigrateDone("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings")) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            // Marked done right after the read, whatever the read returned, so the
                            // migration happens at most once per meta key.
                            instance.setOneSpMigrateDone("sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings");
                        }
                    } catch (Throwable th) {
                        IEnsure iEnsure = this.iEnsure;
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }
        if (settingsData != null && this.mStorage != null) {
            JSONObject jsonObject = settingsData.getAppSettings();
            if (jsonObject != null) {
                // Copies the key only when the app settings contain it, so an absent key keeps the
                // stored value; optString stores the JSON value as text.
                if (jsonObject.has("sc_report_config")) {
                    this.mStorage.putString("sc_report_config", jsonObject.optString("sc_report_config"));
                }
                if (jsonObject.has("sc_report_config")) {
                    this.mStorage.putString("sc_report_config", jsonObject.optString("sc_report_config"));
                }
            }
            // Runs whenever both data and storage exist, even when the app settings object is
            // null.
            StringLogUtils.updateStorageToken(this.mStorage, settingsData, instance, "sc_report_config_" + "com.android.community.supreme.common.infrastruct.settings.ReportSettings");
        }
    }
}

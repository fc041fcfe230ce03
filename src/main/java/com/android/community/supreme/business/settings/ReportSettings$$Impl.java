/*
 * Implements the report settings on top of a Storage that holds the raw "sc_report_config" JSON
 * text. updateSettings picks the SettingsData to apply, loading it from the local cache when none
 * is passed, then copies that text into storage and saves the metadata. Each getter marks the key
 * as exposed, may report the access, then parses the stored text and returns one field.
 * getEmailAddress keeps its first result in mStickySettings, so later updates are not seen by it;
 * getInfringementFileUrl rereads storage on every call.
 */
package com.android.community.supreme.business.settings;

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

import common.settings.helper.SettingsStorageHelper;

import report.settings.converter.EmailAddressTypeConverter;
import report.settings.converter.InfringementFileUrlTypeConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSettings$$Impl implements ReportSettings{

    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;
    private static final Gson GSON = new Gson();
    private static final int VERSION = -714140688;
    /**
     * Storage may be null, and then updateSettings stores nothing and both getters return their
     * fallbacks; the exposure manager and IEnsure come from global singletons.
     */
    public ReportSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    public void updateSettings() {
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // With a null argument there are three paths: a version change, a pending update, or a
        // one-time migration to the shared preferences file.
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            // When the recorded version for this key differs from VERSION, local data is loaded;
            // in one-file mode the version is recorded only if the cache returned data, so an
            // empty cache is retried on the next call.
            if (-714140688 != metaInfo.getSettingsVersion("sc_report_config_com.android.community.supreme.business.settings.ReportSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion("sc_report_config_com.android.community.supreme.business.settings.ReportSettings", -714140688);
                        }
                    } else {
                        metaInfo.setSettingsVersion("sc_report_config_com.android.community.supreme.business.settings.ReportSettings", -714140688);
                    }
                } catch (Throwable throwable) {
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("sc_report_config_com.android.community.supreme.business.settings.ReportSettings", -714140688);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("sc_report_config_com.android.community.supreme.business.settings.ReportSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // settingsData is always null in this branch, so nothing happens unless
                    // one-file mode is on; the migration then loads local data once and marks it
                    // done so later calls skip it.
                    if (settingsData != null || !ExposedManager.isUseOneSpForAppSettingsStatic()) {
                    } else if (metaInfo.isOneSpMigrateDone("sc_report_config_com.android.community.supreme.business.settings.ReportSettings")) {
                    } else {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("sc_report_config_com.android.community.supreme.business.settings.ReportSettings");
                    }
                } catch (Throwable throwable2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(throwable2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // A null from the local cache or a missing storage ends here without saving anything.
        if (!(settingsData == null || mStorage == null)) {
            JSONObject appSettingsJson = settingsData.getAppSettings();
            if (appSettingsJson != null) {
                // An absent key leaves the previously stored text in place; optString stores a
                // nested object as its JSON text.
                if (appSettingsJson.has("sc_report_config")) {
                    mStorage.putString("sc_report_config", appSettingsJson.optString("sc_report_config"));
                }
                if (appSettingsJson.has("sc_report_config")) {
                    mStorage.putString("sc_report_config", appSettingsJson.optString("sc_report_config"));
                }

            }

            SettingsStorageHelper.saveSettings(mStorage, settingsData, metaInfo, "sc_report_config_com.android.community.supreme.business.settings.ReportSettings");

        }
    }
    /**
     * mStickySettings holds the first value of a sticky getter under its storage key for the life
     * of this instance.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    public String getInfringementFileUrl() throws JSONException {
        this.mExposedManager.markExposed("sc_report_config");
        // The report carries key, time and thread name and does not stop the read.
        if (this.mExposedManager.needsReporting("sc_report_config") && this.iEnsure != null) {
            Map<String, String> custom = new HashMap<>();
            custom.put("settings_key", "sc_report_config");
            custom.put("settings_time", String.valueOf(System.currentTimeMillis()));
            custom.put("settings_thread_name", Thread.currentThread().getName());
            this.iEnsure.ensureNotReachHere("get settings key = sc_report_config", custom);
        }
        String json = "sc_report_config";
        String mString;
        // The default URL is used only when there is no storage or the key was never stored. An
        // empty string is returned for a null or non-string field.
        if (this.mStorage != null && this.mStorage.contains(json)) {
            String string = this.mStorage.getString(json);
            // requireNonNull throws NullPointerException if the creator returns null; the field is
            // then parsed directly from the JSON.
            InfringementFileUrlTypeConverter converter = (InfringementFileUrlTypeConverter) InstanceCache.obtain(InfringementFileUrlTypeConverter.class, this.mInstanceCreator);
            Objects.requireNonNull(converter);
            // Malformed stored text, or a missing "infringement_file_url" field, makes this throw
            // JSONException to the caller; a present non-string value such as 42 yields "".
            JSONObject jsonObject = new JSONObject(string);
            Object urlValue = jsonObject.get("infringement_file_url");
            mString = urlValue instanceof String ? (String) urlValue : "";
            if (mString == null) {
                mString = "";
            }
        } else {
            mString = "https://site.example";
        }
        return mString;
    }

    /**
     * Builds only the two converter types; any other class gives null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> cls) {
            if (cls == InfringementFileUrlTypeConverter.class) {
                return (T) new InfringementFileUrlTypeConverter();
            }
            if (cls == EmailAddressTypeConverter.class) {
                return (T) new EmailAddressTypeConverter();
            }
            return null;
        }
    };

    public String getEmailAddress() throws JSONException {
        this.mExposedManager.markExposed("sc_report_config");
        if (this.mExposedManager.needsReporting("sc_report_config") && this.iEnsure != null) {
            Map<String, String> custom = new HashMap<>();
            custom.put("settings_key", "sc_report_config");
            custom.put("settings_time", String.valueOf(System.currentTimeMillis()));
            custom.put("settings_thread_name", Thread.currentThread().getName());
            this.iEnsure.ensureNotReachHere("get settings key = sc_report_config", custom);
        }
        String json = "sc_report_config";
        String mString;
        // Sticky: the first value read is kept for the lifetime of this instance
        if (this.mStickySettings.containsKey(json)) {
            mString = (String) this.mStickySettings.get("sc_report_config");
        } else {
            // On a first call without storage or stored key the result is "", and that "" stays
            // fixed for this instance.
            if (this.mStorage != null && this.mStorage.contains(json)) {
                String string = this.mStorage.getString(json);
                EmailAddressTypeConverter converter = (EmailAddressTypeConverter) InstanceCache.obtain(EmailAddressTypeConverter.class, this.mInstanceCreator);
                Objects.requireNonNull(converter);
                JSONObject jsonObject = new JSONObject(string);
                // A missing "email_address" field throws JSONException before the put below, so
                // nothing is cached and the next call tries again.
                Object emailValue = jsonObject.get("email_address");
                mString = emailValue instanceof String ? (String) emailValue : "";
                if (mString == null) {
                    mString = "";
                }
            } else {
                mString = "";
            }
            this.mStickySettings.put("sc_report_config", mString);
        }
        return mString;
    }

}

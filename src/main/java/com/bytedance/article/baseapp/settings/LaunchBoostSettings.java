/*
 * Keeps the launch-time tuning switches in one lazily created singleton. The constructor reads the
 * last stored settings JSON from a private SharedPreferences file, parses it into a Model, falls
 * back to Model defaults when that fails, and then registers for settings updates.
 * onSettingsUpdate replaces both the stored JSON and the in-memory Model when the app-settings
 * entry changes, and the boolean and long getters read whichever Model reference is current. The
 * launch feed count and the preload feed types are kept apart from the Model: their setters write
 * preference entries, and their getters read those entries back on every call.
 */
package com.bytedance.article.baseapp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.app.AbsApplication;

import nortemex.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class LaunchBoostSettings implements SettingsUpdateListener {
    /**
     * Key of this class's entry inside the app-settings JSON that onSettingsUpdate receives.
     */
    public static final String APP_SETTING_KEY = "tt_launch_boost_settings";
    private static final String TAG = "LaunchBoostSettings";
    private final SharedPreferences sp;
    /**
     * Raw JSON last applied; onSettingsUpdate compares against it so that an unchanged payload is
     * neither parsed nor written again.
     */
    private volatile String settingsStr;
    /**
     * Never null: both the constructor and onSettingsUpdate substitute a default Model when
     * parsing yields null, and the reference is replaced whole rather than edited.
     */
    private volatile Model settingsModel;
    private static final String SP_NAME = "launch_boost_settings";
    private static final String SP_KEY_DATA = "key_data";
    private static final String SP_KEY_LAUNCH_FEED_COUNT = "key_launch_feed_count";
    private static final String SP_KEY_LAUNCH_PRELOAD_FEED_TYPES = "key_launch_preload_feed_types";

    private LaunchBoostSettings() {
        sp = AbsApplication.getInst().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        settingsStr = sp.getString(SP_KEY_DATA, null);
        Model model = parse(settingsStr);
        settingsModel = model == null ? new Model() : model;
        // Registration comes after settingsStr and settingsModel are set, so an update delivered
        // at once compares against and replaces a fully initialized state.
        SettingsManager.registerListener(this, false);
        TLog.i(TAG, "[LaunchBoostSettings] settingsModel=" + settingsModel);
    }

    public boolean clearViewStatusEnable() {
        return settingsModel.clearViewStatusEnable;
    }

    public int getLaunchFeedCount() {
        // Falls back to 7 until setLaunchFeedCount has stored a value; that setter stores only
        // positive counts.
        return sp.getInt(SP_KEY_LAUNCH_FEED_COUNT, 7);
    }

    /**
     * Builds a new list on each call and returns an empty list when nothing is stored; entries
     * that fail Integer.parseInt are dropped one by one.
     */
    public List<Integer> getLaunchPreloadFeedTypes() {
        String feedTypes = sp.getString(SP_KEY_LAUNCH_PRELOAD_FEED_TYPES, null);
        List<Integer> list = new ArrayList<>();
        if (feedTypes != null) {
            // The trailing comma that setLaunchPreloadFeedTypes appends adds no element, because
            // String.split drops trailing empty strings: "1,3," gives ["1","3"].
            String[] ss = feedTypes.split(",");
            for (String s : ss) {
                try {
                    list.add(Integer.parseInt(s));
                } catch (Exception ignore) {

                }
            }
        }
        return list;
    }

    public long getLauncherAuthorityQueryInterval() {
        return settingsModel.launcherAuthorityQueryInterval;
    }

    public long getRegisterMobileFlowServiceDelayTime() {
        return settingsModel.registerMobileFlowServiceDelayTime;
    }

    public boolean isAsyncInflateDocker() {
        return settingsModel.asyncInflateDocker;
    }

    public boolean isAsyncInflateView() {
        return settingsModel.asyncInflateView;
    }

    public boolean isAsyncUploadLog() {
        return settingsModel.asyncUploadLog;
    }

    public boolean isBoostDownloaderManagerHolder() {
        return settingsModel.boostDownloaderManagerHolder;
    }

    public boolean isBoostDrawable() {
        return settingsModel.boostDrawable;
    }


    public boolean isBoostMainPresenter() {
        return settingsModel.boostMainPresenter;
    }

    public boolean isBoostOthers() {
        return settingsModel.boostOthers;
    }

    public boolean isBoostTryInitTTNet() {
        return settingsModel.boostTryInitTTNet;
    }

    public boolean isDelayInitFragment() {
        return settingsModel.isDelayInitFragment;
    }

    public boolean isEarlyPreloadFeedData() {
        return settingsModel.earlyPreloadFeedData;
    }

    public boolean isTryTurbo() {
        return settingsModel.tryTurbo;
    }

    /**
     * Returns null for a null or empty string and for any exception during parsing, which is
     * logged; callers turn null into a default Model.
     */
    private static Model parse(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                //noinspection UnnecessaryLocalVariable
                Model model = JsonConverter.parseObject(Model.class, jsonObject);
                return model;
            }
        } catch (Exception e) {
            TLog.e(TAG, "[parse] serialize LaunchBoostSettings json error.", e);
        }
        return null;
    }

    @Override
    public void onSettingsUpdate(SettingsData data) {
        // optString with a null fallback gives null when the key is absent, and that case leaves
        // the current state as it is.
        String newSettings = data.getAppSettings().optString(APP_SETTING_KEY, null);
        if (TLog.debug()) {
            TLog.d(TAG, "[onGetAppData] newSettings=" + newSettings);
        }
        // Only a present value that differs from the last applied string gets through, so repeated
        // identical pushes cause no parse and no disk write.
        if (newSettings != null && !newSettings.equals(settingsStr)) {
            Model model = parse(newSettings);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    // The raw string is persisted even when parse returned null, so the next
                    // launch also starts from defaults for that payload.
                    editor.putString(SP_KEY_DATA, newSettings).apply();
                }
            }
            // Setting settingsStr even for an unparsable payload stops the same string from being
            // parsed again on the next push.
            settingsStr = newSettings;
            settingsModel = model == null ? new Model() : model;
        }
    }

    public void setLaunchFeedCount(int count) {
        // Zero and negative counts are ignored and the previous value stays in place.
        if (count > 0) {
            sp.edit().putInt(SP_KEY_LAUNCH_FEED_COUNT, count).apply();
        }
    }

    public void setLaunchPreloadFeedTypes(List<Integer> feedTypes) {
        // A null or empty list leaves the stored value untouched, so this method cannot clear it;
        // [1, 3] is stored as "1,3,".
        if (feedTypes != null && !feedTypes.isEmpty()) {
            StringBuilder isb = new StringBuilder();
            for (int feedType : feedTypes) {
                isb.append(feedType).append(",");
            }
            sp.edit().putString(SP_KEY_LAUNCH_PRELOAD_FEED_TYPES, isb.toString()).apply();
        }
    }

    /**
     * Double-checked locking: the volatile sInstance ensures a thread that sees it non-null also
     * sees the finished constructor.
     */
    public static LaunchBoostSettings getIns() {
        if (sInstance == null) {
            synchronized (LaunchBoostSettings.class) {
                if (sInstance == null) {
                    sInstance = new LaunchBoostSettings();
                }
            }
        }
        return sInstance;
    }

    private static volatile LaunchBoostSettings sInstance = null;

    /**
     * The field initializers are the values used for keys absent from the JSON. A new field must
     * also be added to both parse paths in LaunchBoostSettingsModel$NorteMexInfo and to toString.
     */
    @JsonType
    public static class Model {
        @SerializedName("launcher_authority_query_interval")
        public long launcherAuthorityQueryInterval = 30L * 24 * 60 * 60 * 1000;

        @SerializedName("register_mobile_flow_service_delay_time")
        public long registerMobileFlowServiceDelayTime = 5000;

        @SerializedName("boost_downloader_manager_holder")
        public boolean boostDownloaderManagerHolder = true;

        @SerializedName("boost_try_init_ttnet")
        public boolean boostTryInitTTNet = true;

        @SerializedName("async_upload_log")
        public boolean asyncUploadLog = true;

        @SerializedName("boost_main_presenter")
        public boolean boostMainPresenter = true;

        @SerializedName("async_inflate_view")
        public boolean asyncInflateView = true;

        @SerializedName("boost_others")
        public boolean boostOthers = true;

        @SerializedName("boost_drawable")
        public boolean boostDrawable = true;

        @SerializedName("try_turbo")
        public boolean tryTurbo = true;

        @SerializedName("async_inflate_docker")
        public boolean asyncInflateDocker = true;

        /**
         * Unlike most switches here, this one and earlyPreloadFeedData default to false.
         */
        @SerializedName("clear_view_status")
        public boolean clearViewStatusEnable = false;

        @SerializedName("early_preload_feed_data")
        public boolean earlyPreloadFeedData = false;

        @SerializedName("delay_init_fragment")
        public boolean isDelayInitFragment = true;

        @Override
        public String toString() {
            return "LaunchBoostSettingsModel{" +
                    "launcherAuthorityQueryInterval=" + launcherAuthorityQueryInterval +
                    ", registerMobileFlowServiceDelayTime=" + registerMobileFlowServiceDelayTime +
                    ", boostDownloaderManagerHolder=" + boostDownloaderManagerHolder +
                    ", boostTryInitTTNet=" + boostTryInitTTNet +
                    ", asyncUploadLog=" + asyncUploadLog +
                    ", boostMainPresenter=" + boostMainPresenter +
                    ", asyncInflateView=" + asyncInflateView +
                    ", boostOthers=" + boostOthers +
                    ", boostDrawable=" + boostDrawable +
                    ", tryTurbo=" + tryTurbo +
                    ", asyncInflateDocker=" + asyncInflateDocker +
                    ", clearViewStatusEnable=" + clearViewStatusEnable +
                    ", earlyPreloadFeedData=" + earlyPreloadFeedData +
                    ", isDelayInitFragment=" + isDelayInitFragment +
                    '}';
        }
    }
}

/*
 * Decides whether a given minimalism feature flag is on, combining a device tier, a settings bit
 * field and a user switch, each read lazily from SharedPreferences into static fields while still
 * unset. isMinimalismEnabled drives the flow: it loads the new-mode flag, calls isLowDevice to
 * fill deviceLevel and getSettingFlags for the bit field, then tests the caller's flag against the
 * bits. In new mode a Low device takes its answer from a settings switch instead. Otherwise only
 * Low and MiddleLow devices can open minimalism, and the first evaluation on such a device sends
 * one monitoring event and one log event.
 */
package app.cynelix.strategy;

import android.content.SharedPreferences;

import com.bytedance.apm.ApmAgent;
import com.bytedance.cynelix.setting.MinimalismV4LocalSettings;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class MinimalismManager {
    /**
     * -1 means not yet loaded; getSettingFlags keeps reading while the value stays negative.
     */
    public static int settingFlags = -1;
    /**
     * Boxed so that null can mean not yet read; isMinimalismEnabled fills both from preferences on
     * first use.
     */
    public static Boolean newMinimalism;
    public static Boolean userEnable;

    private static final int DEVICE_FACTOR_HIGH = 1;
    private static final int DEVICE_FACTOR_MIDDLE = 2;
    private static final int DEVICE_FACTOR_MIDDLE_LOW = 3;
    private static final int DEVICE_FACTOR_LOW = 4;

    /**
     * Null until isLowDevice maps a stored tier; unlike the other statics here it is volatile, so
     * a level set on one thread is seen by others.
     */
    public static volatile OverallDeviceLevel deviceLevel;

    /**
     * Cleared before the first report is sent, so later calls skip reporting.
     */
    public static boolean reportPending = true;

    /**
     * Bit 0 (value 1) must be set for a low device to open minimalism; when bit 15 (value 32768)
     * is set, the stored user switch must also be true.
     */
    public static final int SETTING_FILE_NETWORK = 1;//网络
    public static final int SETTING_FILE_USER_ENABLE = 1 << 15;//用户开关

    private static final String KEY_MINIMALISM_SETTINGS = "tt_minimalism_settings";
    private static final String KEY_MINIMALISM_DEVICE_FACTOR = "minimalism_device_factor";
    private static final String KEY_MINIMALISM_USER_ENABLE = "minimalism_user_enable";
    private static final String KEY_IS_NEW_MINIMALISM = "is_new_minimalism";

    private static final String EVENT_MINIMALISM_MODE = "minimalism_mode";

    public static SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            if (KEY_MINIMALISM_USER_ENABLE.equals(s)) {
            }
        }
    };

    /**
     * Trace with settingFlags 1 and a MiddleLow device in old mode: bit 15 is clear, so
     * enableMinimalism is bit 0, true; a caller flag of 1 then returns true, and a flag of 2
     * returns false.
     */
    public static boolean isMinimalismEnabled(int flag) {
        if (newMinimalism == null) {
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                newMinimalism = preferences.getBoolean(KEY_IS_NEW_MINIMALISM, false);
            }
        }

        // Only in new mode and only for a Low device does the settings switch decide alone;
        // MiddleLow and other tiers fall through to the bit-field rules below.
        if (newMinimalism != null ? newMinimalism : false) {
            if (deviceLevel == null) {
                if (isLowDevice()) {//isLowDevice只是为了让deviceLevel有值
                }
            }
            if (deviceLevel == OverallDeviceLevel.Low) {
                // Returns before the caller's flag is checked, so in this branch every flag value,
                // including 0, gets the same answer.
                return SettingsManager.obtain(MinimalismV4LocalSettings.class).isCommonOptimizeSwitch();
            }
        }

        boolean isMinimalismModelOpen = false; // 极简模式是否开启了

        if (!isLowDevice()) {
            isMinimalismModelOpen = false; // 如果不是低端机，一直不开启极简模式
        } else {
            boolean enableMinimalism;
            // isLowDevice is already true in this branch, so bit 15 alone picks between the two
            // rules.
            if (isLowDevice() && (getSettingFlags() & SETTING_FILE_USER_ENABLE) != 0) {
                if (userEnable == null) {
                    SharedPreferences preferences = getPreferences();
                    if (preferences != null) {
                        userEnable = preferences.getBoolean(KEY_MINIMALISM_USER_ENABLE, false);
                    }
                }
                // A user switch still null because preferences were unavailable counts as off, so
                // with bit 15 set the result is false.
                enableMinimalism = (userEnable == null ? false : userEnable)
                        && (getSettingFlags() & SETTING_FILE_NETWORK) != 0;
            } else {
                enableMinimalism = (getSettingFlags() & SETTING_FILE_NETWORK) != 0;
            }
            // 极简上报
            isMinimalismModelOpen = enableMinimalism;
            // Reporting sits only on the low-device path, so High and Middle devices never send
            // these events.
            if (reportPending) {
                reportPending = false;
                // Separate try blocks keep a failure in the monitoring call from skipping the log
                // event; both send the same mode value (1 or 0) and the new-mode flag.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(EVENT_MINIMALISM_MODE, isMinimalismModelOpen ? 1 : 0);
                    jsonObject.put(KEY_IS_NEW_MINIMALISM, newMinimalism);
                    ApmAgent.monitorEvent("minimalism_report_service", jsonObject, null, null);
                } catch (Exception e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(EVENT_MINIMALISM_MODE, isMinimalismModelOpen ? 1 : 0);
                    jsonObject.put(KEY_IS_NEW_MINIMALISM, newMinimalism);
                    AppLogNewUtils.onEventV3("minimalism_report_event", jsonObject);
                } catch (Exception e) {
                }
            }
        }

        // A zero flag, or one whose bits are all clear in settingFlags, yields false even when
        // minimalism is open; with settingFlags at -1, every nonzero flag passes.
        return isMinimalismModelOpen && (flag & getSettingFlags()) != 0;
    }

    public static SharedPreferences getPreferences() {
        try {
            return null;
        } catch (Throwable e) {
        }
        return null;
    }

    public static int getSettingFlags() {
        // A stored negative value, including the 0xffffffff default, which is -1, leaves
        // settingFlags negative, so the next call reads again; -1 has every bit set, so each bit
        // test passes.
        if (settingFlags < 0) {
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                settingFlags = preferences.getInt(KEY_MINIMALISM_SETTINGS, 0xffffffff);
                preferences.registerOnSharedPreferenceChangeListener(mPreferenceListener);
            }
        }
        return settingFlags;
    }

    public static boolean isLowDevice() {
        if (deviceLevel == null) {
            SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                int factor = preferences.getInt(KEY_MINIMALISM_DEVICE_FACTOR, -1);
                // Stored values 1 to 4 map to High, Middle, MiddleLow and Low; any other value,
                // including the -1 default, leaves deviceLevel null, so the lookup runs again on
                // the next call.
                switch (factor) {
                    case DEVICE_FACTOR_HIGH:
                        deviceLevel = OverallDeviceLevel.High;
                        break;
                    case DEVICE_FACTOR_MIDDLE:
                        deviceLevel = OverallDeviceLevel.Middle;
                        break;
                    case DEVICE_FACTOR_MIDDLE_LOW:
                        deviceLevel = OverallDeviceLevel.MiddleLow;
                        break;
                    case DEVICE_FACTOR_LOW:
                        deviceLevel = OverallDeviceLevel.Low;
                        break;
                    default:
                        break;
                }
            }
        }

        // Null and the High and Middle tiers all count as not low.
        if (deviceLevel == OverallDeviceLevel.Low || deviceLevel == OverallDeviceLevel.MiddleLow) {
            return true;
        }

        return false;
    }
}

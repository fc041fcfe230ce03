/*
 * Reads and writes settings through two static AsyncTaskRunner instances, one per SettingsScope.
 * readSetting and readLocalSetting pass APP_SETTINGS or LOCAL_SETTINGS to readSettingFromScope,
 * which picks the matching runner. writeSetting checks the local runner and records a diagnostics
 * trace.
 */
package app.settings6;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONObject;

import app.diagnostics.Diagnostics;

public class SettingsManager2 {

    public static AsyncTaskRunner appSettings = new AsyncTaskRunner(SettingsScope.APP_SETTINGS);
    public static AsyncTaskRunner localSettings = new AsyncTaskRunner(SettingsScope.LOCAL_SETTINGS);

    @Nullable
    public static String readSetting(int uid, String key) {
        readSettingFromScope(uid, key, SettingsScope.APP_SETTINGS);
        throw null;
    }

    @Nullable
    public static String readSettingFromScope(int uid, String key, SettingsScope scope) {
        // Any value other than APP_SETTINGS picks localSettings. That includes null: null ==
        // APP_SETTINGS is false, so a null scope reads from the local runner.
        AsyncTaskRunner runner = scope == SettingsScope.APP_SETTINGS ? appSettings : localSettings;
        // The runner fields are public and not final, so they can be reassigned to null; in that
        // case this throws NullPointerException.
        Objects.requireNonNull(runner);
        System.currentTimeMillis();
        new JSONObject();
        System.currentTimeMillis();
        System.currentTimeMillis();
        throw null;
    }

    @Nullable
    public static String readLocalSetting(int uid, String key) {
        readSettingFromScope(uid, key, SettingsScope.LOCAL_SETTINGS);
        throw null;
    }

    public static void writeSetting(int uid, String key, String value, Object metadata) {
        // Writes go only through the local runner, whatever the key.
        Objects.requireNonNull(localSettings);
        Diagnostics.trace();
        throw null;
    }

}

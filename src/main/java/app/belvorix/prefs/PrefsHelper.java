/*
 * Wraps SharedPreferences reads and writes on one named file, which is default_config unless
 * fileName is changed. Every accessor resolves the file through getPreferences first. A null
 * context therefore turns reads into null or false and turns writes into no-ops, while an empty
 * fileName throws.
 */
package app.belvorix.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class PrefsHelper {
    public String fileName;

    public PrefsHelper() {
        this.fileName = "default_config";
    }

    /**
     * Returns null for a null context.
     */
    public final SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        String fileName = this.fileName;
        if (!TextUtils.isEmpty(fileName)) {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
        // fileName is public and can be set to null or empty after construction; that case fails
        // here instead of opening a file.
        throw new IllegalStateException("filename can not bo null");
    }

    public String getString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return null;
        }
        // A missing key yields an empty string, but a null context yields null, so callers must
        // handle both.
        return preferences.getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // apply() writes in the background and returns nothing, so this method cannot report a
        // failed write.
        edit.apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            // A null context returns false, not defaultValue.
            return false;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }
}

package com.bytedance.ugc.dockerview.avatar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file of cached live statuses: user id to the live-info json.
 */
public final class UserAvatarSharePrefHelper {
    public final SharedPreferences preferences;

    private UserAvatarSharePrefHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static UserAvatarSharePrefHelper create(Context context, String name) {
        return new UserAvatarSharePrefHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}

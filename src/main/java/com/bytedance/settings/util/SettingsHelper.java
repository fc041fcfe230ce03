/*
 * Gives static access to the app's SharedPreferences files by name. The "app_setting" file is
 * opened lazily and cached with double-checked locking, using a context read from the
 * AppCommonContext service when the class is initialized. The other getters open a file from a
 * caller-supplied context on every call.
 */
package com.bytedance.settings.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public final class SettingsHelper {

    public static final String SP_MISC_CONFIG = "misc_config";

    public static final String SP_APP_SETTING = "app_setting";

    public static final String SP_LOCAL_APP_SETTING = "local_app_setting";

    public static final String SP_SMALL_DATA_SP = "small_data_sp";

    public static final int TYPE_SP_APP_SETTING = 0;
    public static final int TYPE_SP_SMALL_DATA = 1;

    /**
     * volatile is what makes the double-checked locking in getAppSettingSp sound, so no thread
     * sees a reference before it is fully published.
     */
    private static volatile SharedPreferences mAppSettingSp;

    /**
     * Resolved once during class initialization, so the AppCommonContext service must be available
     * before SettingsHelper is first touched.
     */
    @SuppressLint("CI_StaticFieldLeak")
    private static Context mContext = ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();

    private SettingsHelper() {
    }

    public static SharedPreferences getAppSettingSp() {
        if (mAppSettingSp == null) {
            synchronized (SettingsHelper.class) {
                if (mAppSettingSp == null) {
                    // With no context the field stays null and null is returned, and the next call
                    // tries again.
                    if (mContext != null) {
                        mAppSettingSp = mContext.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
                    }
                }
            }
        }

        return mAppSettingSp;
    }

    public static SharedPreferences getLocalAppSettings(Context context) {
        return context.getSharedPreferences(SP_LOCAL_APP_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * Maps a type code to a file. TYPE_SP_SMALL_DATA (1) opens "small_data_sp", while 0 and any
     * unknown code, for example 7, fall back to "app_setting".
     */
    public static SharedPreferences getSharedPreference(Context context, int type) {
        SharedPreferences prefer = null;
        switch (type) {
            case TYPE_SP_APP_SETTING:
                prefer = context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
                break;

            case TYPE_SP_SMALL_DATA:
                prefer = context.getSharedPreferences(SP_SMALL_DATA_SP, Context.MODE_PRIVATE);
                break;
            default:
                prefer = context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
                break;
        }

        return prefer;
    }

}

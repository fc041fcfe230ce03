// Stand-in for the vendor SDK's SharedPrefHelper (com.ss.android.common.util): named preference
// files of the application, read and written through android's SharedPreferences.
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.AbsApplication;

public class SharedPrefHelper {
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    /** The key a value of spName is kept under; each sp file keeps its own keys as they are. */
    public static String getMigrateKey(String spName, String key) {
        return key;
    }

    public SharedPreferences getSharedPreferences(String spName) {
        return AbsApplication.getInst().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor(String spName) {
        return getSharedPreferences(spName).edit();
    }

    public String getString(String spName, String key, String defValue) {
        return getSharedPreferences(spName).getString(getMigrateKey(spName, key), defValue);
    }
}

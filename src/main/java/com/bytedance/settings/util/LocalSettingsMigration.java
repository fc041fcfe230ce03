/*
 * Implements Migration over SharePrefHelper rather than a raw SharedPreferences file. The
 * constructor gets the application context from the AppCommonContext service and builds the helper
 * from it. Each typed getter then asks that helper for the key, defaulting to false, zero, an
 * empty string or an empty set.
 */
package com.bytedance.settings.util;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.db.SharePrefHelper;

import java.util.HashSet;
import java.util.Set;

public class LocalSettingsMigration implements Migration {

    private SharePrefHelper mPrefHelper;
    public Context mContext;

    public LocalSettingsMigration() {
        // The AppCommonContext service must already be registered, because its result is cast and
        // dereferenced without a check.
        this.mContext = ((AppCommonContext) ServiceManager.getService(AppCommonContext.class)).getContext();
        this.mPrefHelper = SharePrefHelper.getInstance(this.mContext);
    }

    @Override
    public boolean contains(String key) {
        return this.mPrefHelper.hasPrefWithKey(key);
    }

    @Override
    public boolean getBoolean(String key) {
        // Boolean.FALSE gives getPref a boxed default, so the type of the default picks how the
        // stored value is read.
        return this.mPrefHelper.getPref(key, Boolean.FALSE);
    }

    @Override
    public float getFloat(String key) {
        // The 0F and 0L literals keep the default's type equal to the return type, so getPref is
        // not handed an Integer for a float or long key.
        return this.mPrefHelper.getPref(key, 0F);
    }

    @Override
    public int getInt(String key) {
        return this.mPrefHelper.getPref(key, 0);
    }

    @Override
    public long getLong(String key) {
        return this.mPrefHelper.getPref(key, 0L);
    }

    @Override
    public String getString(String key) {
        return this.mPrefHelper.getPref(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        return this.mPrefHelper.getPref(key, new HashSet<String>());
    }
}

/*
 * Static holder for process-wide hooks and activity counters. AbsActivity reads
 * mForegroundActivityNum for isAppBackground and consults the ActivityResultHook in
 * onActivityResult. Each setter replaces the single stored hook, and passing null clears it. The
 * counters are plain static ints with no synchronization.
 */
package com.bytedance.android.gaia.activity;

import android.app.Activity;
import android.content.Intent;

public final class AppHooks {

    public static int mAvailableActivityNum = 0;
    /**
     * Zero means the app is treated as in the background by AbsActivity.isAppBackground.
     */
    public static int mForegroundActivityNum = 0;

    private static ActivityResultHook mActivityResultHook;

    private static InitHook mInitHook;



    private AppHooks() {
    }

    public static ActivityResultHook getActivityResultHook() {
        return mActivityResultHook;
    }

    public static InitHook getInitHook() {
        return mInitHook;
    }

    public static void setActivityResultHook(ActivityResultHook activityResultHook) {
        mActivityResultHook = activityResultHook;
    }

    public static void setInitHook(InitHook initHook) {
        mInitHook = initHook;
    }

    public interface ActivityResultHook {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    }

    public interface AppBackgroundHook {
        void onAppBackgroundSwitch(boolean isBackGround, boolean isBackGroundInitialized);
    }

    public interface InitHook {

    }
}

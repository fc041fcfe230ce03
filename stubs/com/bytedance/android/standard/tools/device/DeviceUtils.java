// Stand-in for the vendor's standard device tool (com.bytedance.android.standard.tools): screen
// size and form factor of this device.
package com.bytedance.android.standard.tools.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bytedance.android.standard.tools.ui.UIUtils;

public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return UIUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return UIUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** No foldable screens here. */
    public static boolean isFoldableScreenV2(Context context) {
        return false;
    }

    public static boolean isPad(Context context) {
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

// Stand-in for the vendor's common utility SDK: device and screen facts.
package com.bytedance.common.utility;

import android.content.Context;
import android.os.Build;
import android.view.Window;

public class DeviceUtils {
    public static int getStatusBarHeight(Context context) {
        return UIUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return UIUtils.getScreenHeight(context);
    }

    public static int getEquipmentWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getEquipmentHeight(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isMiui() {
        return maker("Xiaomi");
    }

    public static boolean isHuawei() {
        return maker("HUAWEI");
    }

    public static boolean isMeizu() {
        return maker("Meizu");
    }

    public static boolean isFoldableScreen() {
        return false;
    }

    public static boolean isFoldableScreenV2(Context context) {
        return false;
    }

    public static boolean isLargeScreenPad(Context context, int width, int height) {
        return Math.min(width, height) / context.getResources().getDisplayMetrics().density >= 600;
    }

    public static void setMiuiStatusBarDarkMode(boolean dark, Window window) {
    }
}

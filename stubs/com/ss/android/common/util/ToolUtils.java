// Stand-in for the vendor's common SDK: process and media helpers.
package com.ss.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Process;

public class ToolUtils {
    public static String getCurProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo i : am.getRunningAppProcesses()) {
                    if (i.pid == Process.myPid()) return i.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        return name == null || context == null || name.equals(context.getPackageName());
    }

    public static boolean isMessageProcess(Context context) {
        String name = getCurProcessName(context);
        return name != null && name.endsWith(":push");
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void addImageMedia(Context context, String path) {
        if (context != null && path != null) MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return context == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static String getCacheDirPath(Context context) {
        return context == null ? null : context.getCacheDir().getAbsolutePath();
    }
}

package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count badge on the app's launcher icon through the launchers' badge broadcast.
 */
public class RedBadgerManager {
    private static final RedBadgerManager INSTANCE = new RedBadgerManager();

    public static RedBadgerManager inst() {
        return INSTANCE;
    }

    /** A count of 0 or less clears the badge. Returns false when the app has no launcher activity. */
    public boolean applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
        return true;
    }
}

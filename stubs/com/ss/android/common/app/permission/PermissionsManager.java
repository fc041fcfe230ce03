// Stand-in for the vendor's permission SDK: checks runtime permissions and asks for missing ones; the
// action hears onGranted when all are held, otherwise onDenied with the first missing one.
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public static boolean useInLite() {
        return false;
    }

    public static boolean useInTouTiao() {
        return false;
    }

    public boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) return false;
        return Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        if (permissions == null) return true;
        for (String p : permissions) if (!hasPermission(context, p)) return false;
        return true;
    }

    public void printPermissionStack(Object... args) {
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        requestPermissionsIfNecessaryForResult(fragment == null ? null : fragment.getActivity(), permissions, action);
    }

    /** grantResults and the scene name (for logging) are not needed by this stand-in. */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action, boolean[] grantResults, String scene) {
        requestPermissionsIfNecessaryForResult(activity, permissions, action);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String missing = null;
        if (permissions != null) {
            for (String p : permissions) {
                if (!hasPermission(activity, p)) {
                    missing = p;
                    break;
                }
            }
        }
        if (missing == null) {
            if (action != null) action.onGranted();
            return;
        }
        if (activity != null && Build.VERSION.SDK_INT >= 23) activity.requestPermissions(permissions, 0);
        if (action != null) action.onDenied(missing);
    }
}

/*
 * Asks the context whether this process holds a permission. If the check throws, API 23 and later
 * return denied, since permissions there are granted at runtime; older levels return granted,
 * matching install-time permissions.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;

public final class PermissionChecker {

    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        // An explicit null check so a null permission fails with a clear message instead of inside
        // the platform call.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        try {
            int myPid = Process.myPid();
            int myUid = Process.myUid();
            return context.checkPermission(permission, myPid, myUid);
        } catch (Throwable t) {
            t.printStackTrace();
            if (Build.VERSION.SDK_INT >= 23) {
                return PackageManager.PERMISSION_DENIED;
            }
            return PackageManager.PERMISSION_GRANTED;
        }
    }

}

package deps.core.mira.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** The host app's package and version, read once when Mira starts. */
public final class HostManager {
    public static String packageName;
    public static long versionCode;

    private HostManager() {}

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
    }
}

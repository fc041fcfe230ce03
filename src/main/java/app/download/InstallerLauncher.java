package app.download;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class InstallerLauncher {
    /**
     * Whether this app may install APKs: the per-app permission from Android 8, the global
     * "unknown sources" switch before. A null context answers false.
     */
    public static boolean isUnknownSourceEnabled(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }
}

// Stand-in for the vendor downloader SDK's app download helpers: where app packages are saved, and
// handing a package to the system installer.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public final class AppDownloadUtils {
    private AppDownloadUtils() {}

    public static String getAppDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static boolean startPackageInstaller(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}

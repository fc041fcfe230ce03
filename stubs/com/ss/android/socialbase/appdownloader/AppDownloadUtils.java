// Stand-in for the vendor downloader SDK's app download helpers: where app packages are saved, and
// handing a package to the system installer, and the URI a saved file is shared under.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.downloader.depend.FileUriProvider;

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

    /**
     * The download's own provider decides when there is one; otherwise the app's file provider
     * authority, and without that a file:// URI.
     */
    public static Uri getUriForFile(int downloadId, FileUriProvider provider, Context context, String authority, File file) {
        if (provider != null) {
            Uri uri = provider.getUriForFile(authority, file.getAbsolutePath());
            if (uri != null) {
                return uri;
            }
        }
        if (context != null && !TextUtils.isEmpty(authority)) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (Throwable ignored) {
            }
        }
        return Uri.fromFile(file);
    }
}

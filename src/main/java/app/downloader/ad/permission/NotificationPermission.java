package app.downloader.ad.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class NotificationPermission {
    /**
     * Whether the app may post notifications (download progress shows there).
     */
    public static boolean isGranted() {
        Context context = DownloadComponentManager.getAppContext();
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

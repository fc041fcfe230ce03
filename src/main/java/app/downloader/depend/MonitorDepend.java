package app.downloader.depend;

import com.ss.android.socialbase.downloader.depend.IDownloadMonitorDepend;

/** A monitor hook that also names the extra download statuses it wants reported. */
public interface MonitorDepend extends IDownloadMonitorDepend {
    int[] getMonitorStatuses();
}

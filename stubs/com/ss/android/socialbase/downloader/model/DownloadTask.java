// Stand-in for the vendor's downloader SDK (socialbase downloader): one download as queued: its info and the app hooks it reports to.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadMonitorDepend;

public class DownloadTask {
    private final DownloadInfo downloadInfo;
    private IDownloadDepend depend;
    private IDownloadMonitorDepend monitorDepend;

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public IDownloadDepend getDepend() {
        return depend;
    }

    public DownloadTask depend(IDownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public IDownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public DownloadTask monitorDepend(IDownloadMonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }
}

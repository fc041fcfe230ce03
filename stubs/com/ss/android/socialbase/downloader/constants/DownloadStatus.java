// Stand-in for the vendor's downloader SDK (socialbase downloader): the download status codes as the
// app's listeners dispatch them (app.download.DownloadUtils.dispatchListeners / putStatusEvent).
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    public static final int FAILED = -1;
    public static final int PAUSE = -2;
    public static final int SUCCEED = -3;
    public static final int CANCELED = -4;
    public static final int UNCOMPLETE = -5;
    public static final int CREATE = 0;
    public static final int PREPARE = 1;
    public static final int START = 2;
    public static final int PROGRESS = 4;
    public static final int RETRY = 5;
    public static final int FIRST_START = 6;
    public static final int RETRY_DELAY = 7;

    private DownloadStatus() {
    }

    /** Prepared, started or running (progress, retries), not yet ended, paused or cancelled. */
    public static boolean isDownloading(int status) {
        return status == PREPARE || status == START || status == PROGRESS || status == RETRY
                || status == FIRST_START || status == RETRY_DELAY;
    }

    /** The statuses reported to the monitor: start and every end (fail, pause, success, cancel). */
    public static boolean isMonitorStatus(int status) {
        return status == START || status == FAILED || status == PAUSE || status == SUCCEED
                || status == CANCELED;
    }
}

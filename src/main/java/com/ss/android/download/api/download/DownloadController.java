package com.ss.android.download.api.download;

/**
 * How a download is started and shown; set by the caller that starts it.
 */
public interface DownloadController {
}

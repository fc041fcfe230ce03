package com.ss.android.download.api.download;

/**
 * The event names and labels a download reports.
 */
public interface DownloadEventConfig {
}

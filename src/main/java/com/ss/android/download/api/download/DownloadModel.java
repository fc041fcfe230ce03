package com.ss.android.download.api.download;

import org.json.JSONObject;

/**
 * One download as the downloader sees it: whether it is an ad and its own settings JSON.
 */
public interface DownloadModel {
    boolean isAd();

    JSONObject getDownloadSettings();
}

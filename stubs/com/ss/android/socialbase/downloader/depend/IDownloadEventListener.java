// Stand-in for the vendor's downloader SDK (socialbase downloader): where the events of one download go.
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface IDownloadEventListener {
    void onEvent(int downloadId, String event, JSONObject params);
}

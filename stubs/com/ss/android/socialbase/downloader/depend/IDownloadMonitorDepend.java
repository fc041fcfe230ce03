// Stand-in for the vendor's downloader SDK (socialbase downloader): where a download's monitor events go, and under which page name.
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface IDownloadMonitorDepend {
    String getEventPage();

    void monitorLogSend(JSONObject json);
}

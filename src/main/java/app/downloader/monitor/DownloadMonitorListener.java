package app.downloader.monitor;

import org.json.JSONObject;

/** Receives the downloader's monitor events (download_connect, download_io, download_failed, ...). */
public interface DownloadMonitorListener {
    void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);
}

package app.downloader.base.settings;

import android.util.SparseArray;

import com.ss.android.downloadlib.addownload.GlobalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings of one download, or of all downloads: EMPTY (and a download without its own) reads the
 * global download settings.
 */
public class DownloadSettings {
    public static final DownloadSettings EMPTY = new DownloadSettings(null);
    private static final SparseArray<DownloadSettings> BY_ID = new SparseArray<>();
    private final JSONObject json;

    private DownloadSettings(JSONObject json) {
        this.json = json;
    }

    public static DownloadSettings of(JSONObject json) {
        return json == null ? EMPTY : new DownloadSettings(json);
    }

    public static synchronized void put(int downloadId, JSONObject json) {
        BY_ID.put(downloadId, of(json));
    }

    public static synchronized DownloadSettings ofId(int downloadId) {
        return BY_ID.get(downloadId, EMPTY);
    }

    private JSONObject json() {
        return json != null ? json : GlobalInfo.getDownloadSettings();
    }

    public int getInt(String key, int defaultValue) {
        return json().optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json().optBoolean(key, defaultValue);
    }

    public JSONArray getArray(String key) {
        return json().optJSONArray(key);
    }
}

package app.downloader.setting;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/**
 * The downloader's settings as one download sees them. No download carries settings of its own
 * here, so every download reads the shared values, and a key that is not set gives the caller's
 * default.
 */
public class DownloadSettings {
    private static final DownloadSettings SHARED = new DownloadSettings(new JSONObject());

    private final JSONObject settings;

    private DownloadSettings(JSONObject settings) {
        this.settings = settings;
    }

    public static DownloadSettings forId(int downloadId) {
        return SHARED;
    }

    public static DownloadSettings forInfo(DownloadInfo downloadInfo) {
        return SHARED;
    }

    public int getInt(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return settings.optString(key, defaultValue);
    }
}

package sdk.download.lib.ad.api.config;

import org.json.JSONObject;

/**
 * Supplies the download library's settings JSON; may answer null while none are loaded.
 */
public interface DownloadSettings {
    JSONObject get();
}

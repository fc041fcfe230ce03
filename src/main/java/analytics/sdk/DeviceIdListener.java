package analytics.sdk;

import org.json.JSONObject;

/**
 * Check valid before using the remote values; when false the data is not valid.
 */
public interface DeviceIdListener {

    void onIdLoaded(String deviceId, String installId, String ssid);

    /**
     * @param valid true data is valid
     */
    void onRemoteConfigGet(boolean valid, JSONObject config);

    /**
     * @param valid true data is valid
     */
    void onRemoteIdGet(boolean valid, String deviceId, String installId, String ssid, String clientUdid, String openUdid, String baidDid);
}

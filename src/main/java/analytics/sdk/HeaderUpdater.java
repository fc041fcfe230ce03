/*
 * Callback given the header JSONObject, so it can read or change its fields in place.
 */
package analytics.sdk;

import org.json.JSONObject;

public interface HeaderUpdater {

    void updateHeader(JSONObject headerJson);

}

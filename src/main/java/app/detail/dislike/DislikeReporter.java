/*
 * Builds and sends dislike reports for items. buildDislikeActions turns an item id and optional
 * DislikeInfo into a one-element JSON array of actions. reportDislikeActions wraps that array with
 * time-sync data and the source type, posts it gzip-compressed as JSON, and reports success only
 * when the reply's message is exactly "success". addClientExtraParams adds an empty JSON object as
 * a URL parameter, and deleteUrl joins a fixed path to the shared play API prefix.
 */
package app.detail.dislike;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.detail.model.DislikeInfo;
import video.playback.api.PlayApiUrls;

public class DislikeReporter {
    public static final String deleteUrl = PlayApiUrls.API_URL_PREFIX + "/ugc/publish/video/v1/delete/";

    /**
     * Returns false without posting when the intercept check is on or the array is empty. Inside
     * the try, any failure returns false, including a null type, encoding, network or
     * reply-parsing errors. actions must not be null, because length() is called before the try.
     */
    public static boolean reportDislikeActions(JSONArray actions, String type) {
        if (ServiceManager.getService(ISmallVideoCommonDepend.class).isIYZShouldIntercept()) {
            return false;
        }
        if (actions.length() > 0) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("actions", actions);
                // time_sync is optional: when AppLog has none, the key is left out rather than
                // sent as null.
                JSONObject timeSync = AppLog.getInstance(AbsApplication.getInst()).getTimeSync();
                if (timeSync != null) {
                    requestJson.put("time_sync", timeSync);
                }
                requestJson.put("dislike_source", type);
                // Source "1" goes to the primary host, everything else to the secondary one.
                String responseText = com.ss.android.common.util.NetworkUtils.executePost(-1, (type.equals("1") ? "https://is.service.example/user_data/batch_action/" : "https://isub.service.example/user_data/batch_action/"), requestJson.toString().getBytes("UTF-8"), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                // A null or empty reply fails, as does a reply without "message". The comparison
                // is exact, so "Success" or "ok" also gives false.
                if (responseText != null && responseText.length() != 0) {
                    JSONObject responseJson = new JSONObject(responseText);
                    if (responseJson.has("message")) {
                        return TextUtils.equals(responseJson.optString("message"), "success");
                    }
                    return false;
                }
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    public static JSONArray buildDislikeActions(long itemId, DislikeInfo info) {
        JSONArray result = new JSONArray();
        // A null info is replaced by a default: empty extra and logExtra, not an ad, ad id 0.
        if (info == null) {
            DislikeInfo.Builder builder = new DislikeInfo.Builder();
            builder.logExtra = "";
            builder.logExtra = "";
            info = new DislikeInfo(builder);
        }

        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        long timestamp = System.currentTimeMillis() / 1000L;

        JSONObject json = new JSONObject();
        try {
            json.put("action", "dislike");
            // The same item id is written under both "id" and "item_id".
            json.put("id", itemId);
            json.put("item_id", itemId);
            json.put("aggr_type", 1);
            json.put("timestamp", timestamp);
            json.put("extra", info.extra);
            // Ads are sent as type 3 with an ad_extra object marked clicked. ad_id is added only
            // when positive, so 0 or a negative id leaves the key out.
            if (info.isAd) {
                json.put("type", 3);
                JSONObject adExtra = new JSONObject();
                adExtra.put("clicked", 1);
                adExtra.put("log_extra", info.logExtra);
                json.put("ad_extra", adExtra);
                if (info.adId > 0) {
                    json.put("ad_id", info.adId);
                }
            } else {
                json.put("type", 1);
            }
            result.put(json);
        } catch (JSONException e) {
        }

        // If any put failed, the array is empty, so reportDislikeActions would return false
        // without posting.
        return result;
    }

    /**
     * The parameter value is always the serialized empty object "{}".
     */
    public static void addClientExtraParams(UrlBuilder builder) {
        JSONObject clientExtra = new JSONObject();
        builder.addParam("client_extra_params", clientExtra.toString());
    }
}

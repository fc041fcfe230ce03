/*
 * Sends GET and POST requests through the INetwork service found in ServiceRegistry, adding a
 * network tag header to each request first. A missing service or any thrown error yields null
 * rather than an exception. On a POST failure the error message is also written under "code" in
 * the caller's JSON object. One shared instance is held in InstanceHolder.
 */
package app.zaltetra.network;

import android.util.Pair;

import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;
import com.ss.android.ugc.quota.BDNetworkTagContextProviderAdapter;
import com.ss.android.ugc.quota.BDNetworkTagManager;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkRequester {

    public static class InstanceHolder {
        public static NetworkRequester instance = new NetworkRequester();
    }

    private NetworkRequester() {

    }

    /**
     * headers may be null. keepContent and aid are passed to the service unchanged.
     */
    public String sendGet(String url, Map<String, String> headers, boolean keepContent, long aid) {
        INetwork network = ServiceRegistry.getDefault(INetwork.class);
        // Without a registered INetwork the request is never attempted.
        if (network == null) {
            return null;
        }
        try {
            headers = addNetworkTags(headers);
            return network.get(url, headers, keepContent, aid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * rr collects the error message on failure. The body is sent with the content type
     * "application/json; charset=utf-8".
     */
    public String sendPost(String url, Map<String, String> headers, byte[] body, long aid, JSONObject rr) {
        INetwork network = ServiceRegistry.getDefault(INetwork.class);
        if (network == null) {
            return null;
        }
        String result;
        try {
            headers = addNetworkTags(headers);
            result = network.post(url, headers, body, aid, false, "application/json; charset=utf-8", true);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            DeepLinkUtils.putStringSafe(rr, "code", e.getMessage());
        }
        return null;
    }

    /**
     * Returns the caller's map with one tag header added in place, or a new map when headers is
     * null. If building the tag throws, headers comes back as passed, possibly null.
     */
    public final Map<String, String> addNetworkTags(Map<String, String> headers) {
        try {
            // The adapter reports trigger type 0 and keeps the default new-user marking.
            BDNetworkTagContextProviderAdapter adapter = new BDNetworkTagContextProviderAdapter() {
                @Override
                public int triggerType() {
                    return 0;
                }

                @Override
                public boolean markAsNewUser() {
                    return super.markAsNewUser();
                }
            };

            Map<String, String> result = headers == null ? new HashMap<String, String>() : headers;
            Pair<String, String> pair = BDNetworkTagManager.getInstance().buildBDNetworkTag(adapter);
            // The tag pair's first element is the header name and its second the value. An
            // existing header of that name is replaced.
            result.put(pair.first, pair.second);
            return result;
        } catch (Exception e) {
            return headers;
        }
    }
}

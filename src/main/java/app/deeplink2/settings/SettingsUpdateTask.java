package app.deeplink2.settings;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;

import org.json.JSONObject;

import java.util.HashMap;

import app.deeplink.DeepLinkUtils;
import app.zaltetra.network.NetworkRequester;
import app.zaltetra.network.PrefsStore;

/** Requests the SDK settings, stores their "data" for ClipboardConfig and tells the waiting listeners. */
public class SettingsUpdateTask implements Runnable {
    @Override
    public void run() {
        Context app = DeepLinkApi.getApplication();
        try {
            String result = NetworkRequester.InstanceHolder.instance.sendGet(
                    "https://deeplink.example/api/settings", new HashMap<String, String>(), true, 0L);
            JSONObject data = TextUtils.isEmpty(result) ? null : new JSONObject(result).optJSONObject("data");
            if (data != null && app != null) {
                PrefsStore.getInstance(app).putString("deeplink_settings", data.toString());
            }
        } catch (Exception e) {
            DeepLinkUtils.logError(SettingsLog.TAG, "settings request failed: " + e);
        }
        ClipboardPolicy.onSettingsReturned();
    }
}

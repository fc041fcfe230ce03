package app.deeplink2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.deeplink.DeepLinkUtils;
import app.zaltetra.network.NetworkRequester;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Device-print check of the deep link flow: where the clipboard may not be read, the deep link
 * server is asked for a scheme it keeps for this device, and a scheme it returns is dealt with like
 * a clipboard scheme. Once a scheme has matched on this device, no further check is sent.
 */
public class DevicePrintManager {
    private static final String TAG = "DevicePrintManager";
    private static final String SP_NAME = "deeplink_device_print";
    private static final String KEY_MATCHED = "matched_schema";
    private static final String URL = "https://deeplink.example/api/device_print";

    public static final class Holder {
        public static final DevicePrintManager INSTANCE = new DevicePrintManager();
    }

    /** schema: a scheme already known for this start, or "" to ask the server. */
    public void startCheck(final Context context, String schema) {
        if (context == null || isMatched(context)) {
            return;
        }
        if (!TextUtils.isEmpty(schema)) {
            onSchemaMatched(context, schema);
            return;
        }
        final IDeepLinkDepend depend = DeepLinkUtils.getDeepLinkDepend();
        if (depend == null) {
            return;
        }
        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                DeepLinkUtils.putStringSafe(body, "device_id", depend.getDeviceId());
                DeepLinkUtils.putStringSafe(body, "app_id", depend.getAppId());
                DeepLinkUtils.putStringSafe(body, "os_version", Build.VERSION.RELEASE);
                String result = NetworkRequester.InstanceHolder.instance.sendPost(URL, new HashMap<String, String>(),
                        body.toString().getBytes(), 0L, null);
                String found = "";
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code", -1) == 0 && data != null) {
                        found = data.optString("scheme");
                    }
                } catch (Exception e) {
                    DeepLinkUtils.logDebug(TAG, "device print check gave no scheme: " + e);
                }
                if (!TextUtils.isEmpty(found) && depend.dealWithSchema(found)) {
                    onSchemaMatched(context, found);
                }
            }
        });
    }

    /** Records the matched scheme, which ends the device-print checks on this device. */
    public void onSchemaMatched(Context context, String schema) {
        if (context == null || TextUtils.isEmpty(schema)) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MATCHED, schema).apply();
    }

    private boolean isMatched(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_MATCHED, ""));
    }
}
